package com.torrovo.circuit.sdk.rtc;

public final class R {

    /**
     * Private constructor to avoid instantiation.
     */
    private R() {}
}
