/*
 * Defines an empty class visible only inside the service package.
 */
package com.obsara.pureweatherpro.service;

class ReservedStubFour {}
