/*
 * Supplies SslHelperImpl objects to Dagger: get and newInstance each build a new instance, while
 * create returns the one shared factory held by a nested holder class.
 */
package com.torrovo.circuit.ssl;

import dagger.internal.Factory;

public final class SslHelperImpl_Factory implements Factory<SslHelperImpl> {
  @Override
  public SslHelperImpl get() {
    return newInstance();
  }

  public static SslHelperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SslHelperImpl newInstance() {
    return new SslHelperImpl();
  }

  public static final class InstanceHolder {
    static final SslHelperImpl_Factory INSTANCE = new SslHelperImpl_Factory();

    private InstanceHolder() {}
  }
}
