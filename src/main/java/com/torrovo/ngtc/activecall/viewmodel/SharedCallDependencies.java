/*
 * Holds the two providers SharedCallViewModelFactory needs, one for the call manager and one for
 * coroutine dispatchers, as public final fields set once and read in the factory's create.
 */
package com.torrovo.ngtc.activecall.viewmodel;

import unnamed.ActiveCallViewModelFactory2;

/**
 * Data holder class to pass SharedCallViewModel dependencies in the factory.
 */
public final class SharedCallDependencies {
    public final ActiveCallViewModelFactory2.CallManagerProvider callManagerProvider;
    public final ActiveCallViewModelFactory2.CoroutineDispatchersProvider utilityProvider;

    public SharedCallDependencies(
            ActiveCallViewModelFactory2.CallManagerProvider callManagerProvider,
            ActiveCallViewModelFactory2.CoroutineDispatchersProvider utilityProvider
    ) {
        this.callManagerProvider = callManagerProvider;
        this.utilityProvider = utilityProvider;
    }
}
