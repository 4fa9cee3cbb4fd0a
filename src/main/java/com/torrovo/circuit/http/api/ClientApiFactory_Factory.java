/*
 * Builds ClientApiFactory objects for Dagger. create stores four suppliers, and each get() call
 * reads one value from each supplier, in the order holder, user agent info, session store, proxy
 * util, then passes them to the static newInstance, which calls the ClientApiFactory constructor.
 * newInstance can also be called directly with ready values, which skips the suppliers.
 */
package com.torrovo.circuit.http.api;

import com.torrovo.circuit.daggercore.providers.UserAgentInfo;
import com.torrovo.circuit.http.ProxyUtil;
import com.torrovo.circuit.sessionstore.SessionStore;

import unnamed.ClientApiFactoryHolder;
import dagger.internal.Factory;
import unnamed.SharedValue;

public final class ClientApiFactory_Factory implements Factory<ClientApiFactory> {
  private final SharedValue<ClientApiFactoryHolder> defaultCookieHandlerProvider;

  private final SharedValue<UserAgentInfo> userAgentInfoProvider;

  private final SharedValue<SessionStore> sessionStoreProvider;

  private final SharedValue<ProxyUtil> proxyUtilProvider;

  /**
   * The constructor is private, so code outside the class obtains this factory only through
   * create.
   */
  private ClientApiFactory_Factory(
      SharedValue<ClientApiFactoryHolder> defaultCookieHandlerProvider,
      SharedValue<UserAgentInfo> userAgentInfoProvider,
      SharedValue<SessionStore> sessionStoreProvider,
      SharedValue<ProxyUtil> proxyUtilProvider) {
    this.defaultCookieHandlerProvider = defaultCookieHandlerProvider;
    this.userAgentInfoProvider = userAgentInfoProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.proxyUtilProvider = proxyUtilProvider;
  }

  public static ClientApiFactory_Factory create(
      SharedValue<ClientApiFactoryHolder> defaultCookieHandlerProvider,
      SharedValue<UserAgentInfo> userAgentInfoProvider,
      SharedValue<SessionStore> sessionStoreProvider,
      SharedValue<ProxyUtil> proxyUtilProvider) {
    return new ClientApiFactory_Factory(defaultCookieHandlerProvider, userAgentInfoProvider, sessionStoreProvider, proxyUtilProvider);
  }

  public static ClientApiFactory newInstance(ClientApiFactoryHolder defaultCookieHandler, UserAgentInfo userAgentInfo, SessionStore sessionStore, ProxyUtil proxyUtil) {
    return new ClientApiFactory(defaultCookieHandler, userAgentInfo, sessionStore, proxyUtil);
  }

  @Override
  public ClientApiFactory get() {
    // Each call builds a new ClientApiFactory and calls get() on every supplier again; no instance
    // is kept between calls.
    return newInstance(defaultCookieHandlerProvider.get(), userAgentInfoProvider.get(), sessionStoreProvider.get(), proxyUtilProvider.get());
  }
}
