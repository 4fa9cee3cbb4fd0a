/*
 * Turns the stored CallIndicatorDependencies into a CallIndicatorViewModel.Factory for a given
 * indicator type: create asks each provider for its object and passes them, with the type, to the
 * Factory constructor.
 */
package com.torrovo.ngtc.activecall.viewmodel;

import com.torrovo.circuit.daggercore.providers.AppResources;
import com.torrovo.circuit.daggercore.providers.BluetoothService;
import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.circuit.daggercore.providers.CellularCallManager;
import com.torrovo.circuit.daggercore.providers.SoundManager;
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator;
import com.torrovo.ngtc.callindicator.CallIndicatorType;

import unnamed.AppDispatchers;

/** Factory class to initialize the CallIndicatorViewModel. */
public final class CallIndicatorViewModelFactory
    implements CallIndicatorViewModel.Factory.AssistedFactory {

  private final CallIndicatorDependencies dependencies;

  public CallIndicatorViewModelFactory(CallIndicatorDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final CallIndicatorViewModel.Factory create(CallIndicatorType indicatorType) {
    // Each create call queries every provider again, so a Factory gets whatever the providers
    // return at that moment.
    CallIndicatorDependencies dep = dependencies;
    // Each get result is cast to its concrete type; a provider returning another type makes create
    // throw ClassCastException.
    CallManager callManager = (CallManager) dep.callManagerProvider.get();
    SoundManager soundManager = (SoundManager) dep.soundManagerProvider.get();
    CellularCallManager cellularCallManager = (CellularCallManager) dep.cellularCallManagerProvider.get();
    ToCommonModulesNavigator navigator = (ToCommonModulesNavigator) dep.navigatorProvider.get();
    BluetoothService bluetoothService = (BluetoothService) dep.bluetoothServiceProvider.get();
    AppResources appResources = (AppResources) dep.appResourcesProvider.get();
    AppDispatchers coroutineDispatchers = (AppDispatchers) dep.utilityProvider.get();

    // Argument order must match the Factory constructor: indicator type first, then the seven
    // dependencies in fetch order.
    return new CallIndicatorViewModel.Factory(
        indicatorType,
        callManager,
        soundManager,
        cellularCallManager,
        navigator,
        bluetoothService,
        appResources,
        coroutineDispatchers);
  }
}
