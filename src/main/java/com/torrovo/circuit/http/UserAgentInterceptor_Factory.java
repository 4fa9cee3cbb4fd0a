/*
 * Dagger factory that keeps a UserAgentInfo provider and, on each get, takes a value from it to
 * build a new UserAgentInterceptor.
 */
package com.torrovo.circuit.http;

import com.torrovo.circuit.daggercore.providers.UserAgentInfo;

import dagger.internal.Factory;
import unnamed.SharedValue;

public final class UserAgentInterceptor_Factory implements Factory<UserAgentInterceptor> {
  private final SharedValue<UserAgentInfo> mUserAgentInfoProvider;

  private UserAgentInterceptor_Factory(SharedValue<UserAgentInfo> mUserAgentInfoProvider) {
    this.mUserAgentInfoProvider = mUserAgentInfoProvider;
  }

  public static UserAgentInterceptor_Factory create(SharedValue<UserAgentInfo> mUserAgentInfoProvider) {
    return new UserAgentInterceptor_Factory(mUserAgentInfoProvider);
  }

  public static UserAgentInterceptor newInstance(UserAgentInfo mUserAgentInfo) {
    return new UserAgentInterceptor(mUserAgentInfo);
  }

  @Override
  public UserAgentInterceptor get() {
    // The provider is queried on every get rather than at creation, so each interceptor receives
    // whatever the provider returns at that moment.
    return newInstance(mUserAgentInfoProvider.get());
  }
}
