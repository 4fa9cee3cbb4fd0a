package com.torrovo.circuit.client_api.models;

public final class R {
  private R() {}
}
