/*
 * Supplies DeviceStatisticsManager objects to Dagger. get() reads a Context from the stored
 * provider at call time and hands it to newInstance, which builds a new manager on every call.
 */
package com.torrovo.circuit.sdk.core.device;

import android.content.Context;

import dagger.internal.Factory;
import unnamed.ValueProvider;

public final class DeviceStatisticsManager_Factory implements Factory<DeviceStatisticsManager> {
  private final ValueProvider<Context> appContextProvider;

  /**
   * The constructor is public, so create and direct construction give the same result.
   */
  public DeviceStatisticsManager_Factory(ValueProvider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  public static DeviceStatisticsManager_Factory create(ValueProvider<Context> appContextProvider) {
    return new DeviceStatisticsManager_Factory(appContextProvider);
  }

  public static DeviceStatisticsManager newInstance(Context appContext) {
    return new DeviceStatisticsManager(appContext);
  }

  @Override
  public DeviceStatisticsManager get() {
    return newInstance(appContextProvider.get());
  }
}
