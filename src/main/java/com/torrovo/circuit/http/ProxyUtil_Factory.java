/*
 * Dagger factory whose create returns one shared instance, built when InstanceHolder is first
 * used, while get builds a fresh ProxyUtil on every call.
 */
package com.torrovo.circuit.http;

import dagger.internal.Factory;

public final class ProxyUtil_Factory implements Factory<ProxyUtil> {
  public static ProxyUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProxyUtil newInstance() {
    return new ProxyUtil();
  }

  @Override
  public ProxyUtil get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final ProxyUtil_Factory INSTANCE = new ProxyUtil_Factory();

    private InstanceHolder() {
    }
  }
}
