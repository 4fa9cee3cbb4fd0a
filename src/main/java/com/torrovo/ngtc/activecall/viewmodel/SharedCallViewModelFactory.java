/*
 * Builds a SharedCallViewModel.Factory for each call action and call parameters, fetching the
 * CallManager and AppDispatchers from the stored providers on every create call.
 */
package com.torrovo.ngtc.activecall.viewmodel;

import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.ngtc.activecall.model.CallAction;

import unnamed.CallParameters;
import unnamed.AppDispatchers;

/** Factory class to initialize the SharedCallViewModel. */
public final class SharedCallViewModelFactory
    implements SharedCallViewModel.Factory.AssistedFactory {

  private final SharedCallDependencies dependencies;

  public SharedCallViewModelFactory(SharedCallDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final SharedCallViewModel.Factory create(CallAction callAction, CallParameters callContext) {
    SharedCallDependencies dep = dependencies;
    CallManager callManager = (CallManager) dep.callManagerProvider.get();
    AppDispatchers coroutineDispatchers = (AppDispatchers) dep.utilityProvider.get();

    // The caller's action and parameters come first, then the two fetched dependencies, matching
    // the Factory constructor order.
    return new SharedCallViewModel.Factory(callAction, callContext, callManager, coroutineDispatchers);
  }
}
