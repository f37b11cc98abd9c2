// Stand-in for the licence library's obfuscator interface (marker only).
package com.google.android.vending.licensing;

public interface Obfuscator {
}
