// Stand-in for the licence library's AESObfuscator: keeps nothing, obfuscates nothing.
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
