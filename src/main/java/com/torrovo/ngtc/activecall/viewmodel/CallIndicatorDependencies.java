/*
 * Bundles the seven providers that CallIndicatorViewModelFactory unwraps in create, so the factory
 * takes a single constructor argument. All fields are public and final, set once in the
 * constructor and read directly by the factory.
 */
package com.torrovo.ngtc.activecall.viewmodel;

import unnamed.ActiveCallViewModelFactory2;

/**
 * Data holder class to pass CallIndicatorViewModel dependencies in the factory.
 */
public final class CallIndicatorDependencies {
    /**
     * The factory calls get on each provider and casts the result, in field order, to CallManager,
     * SoundManager, CellularCallManager, ToCommonModulesNavigator, BluetoothService and
     * AppResources.
     */
    public final ActiveCallViewModelFactory2.CallManagerProvider callManagerProvider;
    public final ActiveCallViewModelFactory2.SoundManagerProvider soundManagerProvider;
    public final ActiveCallViewModelFactory2.CellularCallManagerProvider cellularCallManagerProvider;
    public final ActiveCallViewModelFactory2.CommonModulesNavigatorProvider navigatorProvider;
    public final ActiveCallViewModelFactory2.BluetoothServiceProvider bluetoothServiceProvider;
    public final ActiveCallViewModelFactory2.AppResourcesProvider appResourcesProvider;
    /**
     * Provides the AppDispatchers instance passed to the view model factory.
     */
    public final ActiveCallViewModelFactory2.CoroutineDispatchersProvider utilityProvider;

    /**
     * Arguments are stored as given with no null checks, so a null provider fails only when create
     * calls get on it.
     */
    public CallIndicatorDependencies(
            ActiveCallViewModelFactory2.CallManagerProvider callManagerProvider,
            ActiveCallViewModelFactory2.SoundManagerProvider soundManagerProvider,
            ActiveCallViewModelFactory2.CellularCallManagerProvider cellularCallManagerProvider,
            ActiveCallViewModelFactory2.CommonModulesNavigatorProvider navigatorProvider,
            ActiveCallViewModelFactory2.BluetoothServiceProvider bluetoothServiceProvider,
            ActiveCallViewModelFactory2.AppResourcesProvider appResourcesProvider,
            ActiveCallViewModelFactory2.CoroutineDispatchersProvider utilityProvider
    ) {
        this.callManagerProvider = callManagerProvider;
        this.soundManagerProvider = soundManagerProvider;
        this.cellularCallManagerProvider = cellularCallManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.bluetoothServiceProvider = bluetoothServiceProvider;
        this.appResourcesProvider = appResourcesProvider;
        this.utilityProvider = utilityProvider;
    }
}
