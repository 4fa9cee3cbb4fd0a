package com.torrovo.ngtc.activecall.viewmodel;

import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.ngtc.activecall.model.CallAction;

import unnamed.CallContext;
import unnamed.CoroutineDispatchers2;

/** Factory class to initialize the SharedCallViewModel. */
public final class SharedCallViewModelFactory
    implements SharedCallViewModel.ViewModelFactory.AssistedFactory {

  private final SharedCallDependencies dependencies;

  public SharedCallViewModelFactory(SharedCallDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final SharedCallViewModel.ViewModelFactory create(CallAction callAction, CallContext callContext) {
    SharedCallDependencies dep = dependencies;
    // A provider returning another type fails here with ClassCastException.
    CallManager callManager = (CallManager) dep.callManagerProvider.get();
    CoroutineDispatchers2 coroutineDispatchers = (CoroutineDispatchers2) dep.utilityProvider.get();

    return new SharedCallViewModel.ViewModelFactory(callAction, callContext, callManager, coroutineDispatchers);
  }
}
