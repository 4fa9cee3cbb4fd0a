package com.torrovo.circuit.dagger_core;

public final class R {
  private R() {}
}
