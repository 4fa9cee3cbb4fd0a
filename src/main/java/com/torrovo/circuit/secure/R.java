package com.torrovo.circuit.secure;

public final class R {

    /**
     * Private constructor to avoid instantiation.
     */
    private R() {}
}
