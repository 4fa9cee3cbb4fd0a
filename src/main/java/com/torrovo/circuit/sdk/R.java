package com.torrovo.circuit.sdk;

public final class R {
    private R() {
        // prevent instantiation
    }
}
