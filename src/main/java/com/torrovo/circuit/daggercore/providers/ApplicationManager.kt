package com.torrovo.circuit.daggercore.providers

/**
 * Application Manager Interface
 */
interface ApplicationManager {

    /**
     * Provides boolean that tells if the [ApplicationManager] is running.
     */
    val isRunning: Boolean

    /**
     * Provides boolean that tells if the [ApplicationManager.onStart] has completed the previous job.
     */
    val isOnStartCompleted: Boolean

    /**
     * Call on start
     */
    fun onStart()

    /**
     * Call on stop
     */
    fun onStop()
}
