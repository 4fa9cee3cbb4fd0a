package com.torrovo.circuit.client_api;

public final class R {
    private R() {}
}
