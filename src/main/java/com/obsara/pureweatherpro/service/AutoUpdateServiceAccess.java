/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obsara.pureweatherpro.service;

class AutoUpdateServiceAccess {
}
