package com.torrovo.circuit.session_store;

public final class R {

    /**
     * Private constructor to avoid instantiation.
     */
    private R() {}
}
