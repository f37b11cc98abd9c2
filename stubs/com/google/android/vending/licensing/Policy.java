// Stand-in for the licence library's policy interface: only the reason code the checker gives.
package com.google.android.vending.licensing;

public interface Policy {
    int NOT_LICENSED = 0x0231;
}
