package com.torrovo.circuit.daggercore

/**
 * The Application class must implement this, or Context.coreComponent throws.
 */
interface CoreComponentProvider {
    /**
     * Provides the application's [CoreComponent]
     * @return the application's [CoreComponent]
     */
    fun provideCoreComponent(): CoreComponent
}
