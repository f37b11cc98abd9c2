/*
 * Empty package-private class with no fields, constructors or methods declared.
 */
package com.obsara.pureweatherpro.service;

class ReservedStubTwo {}
