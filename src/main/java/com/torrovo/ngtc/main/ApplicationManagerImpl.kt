/*
 * Starts and stops the app's core services on the lifecycle calls it receives. onStart subscribes
 * the network manager, opens the writable database, restarts the jsManager, event subscriptions
 * and registration flow held by MainApplication, binds Bluetooth, then reports STARTED to the
 * registration manager. onStop clears both flags, closes the database, unsubscribes, unbinds and
 * reports STOPPED. The two AtomicBooleans back isRunning and isOnStartCompleted, so callers on
 * other threads can read the state.
 */
package com.torrovo.ngtc.main

import android.content.Context
import com.torrovo.circuit.daggercore.providers.ApplicationManager
import com.torrovo.circuit.daggercore.providers.BluetoothService
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.registrationmanager.ApplicationManagerState
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CoroutineScopeHolder
import unnamed.LocalStoreManager
import unnamed.SuspendValidator

class ApplicationManagerImpl(
    private val context: Context,
    private val bluetoothService: BluetoothService,
    private val networkManager: NetworkManager,
    private val registrationManager: RegistrationManager,
    internal val settingsManager: SettingsManager,
    private val setupConnectionProgressHandler: SuspendValidator,
    appScope: CoroutineScopeHolder,
    private val localStoreManager: LocalStoreManager
) : ApplicationManager {

	/**
	 * The application context must be a MainApplication, or construction fails with a
	 * ClassCastException naming the expected and actual classes.
	 */
	private val mainApplication = context.applicationContext as? MainApplication
		?: throw ClassCastException("Expected value type " + MainApplication::class.java.canonicalName + ". Actual is " + context.applicationContext?.javaClass?.canonicalName)
	private val running = AtomicBoolean(false)

	private val onStartCompleted: AtomicBoolean = AtomicBoolean(false)

	override val isOnStartCompleted: Boolean
		get() = onStartCompleted.get()

	override val isRunning: Boolean
		get() = running.get()

	init {
		// Settings collection is launched once, at construction in appScope, so it is not tied to
		// onStart or onStop.
		appScope.launch(block = initSettingsCollector())
	}

	override fun onStart() {
		Log.i(TAG, "onStart")
		networkManager.subscribe()
		localStoreManager.databaseHelper.apply {
			// The opened writable database is stored on the helper; onStop closes the helper
			// again.
			database = writableDatabase
		}
		// Restarts the application's business logic
		Log.i("MainApplication", "startBl")
		mainApplication.jsManager.restart()
		mainApplication.eventManager.subscribeAll()
		mainApplication.registrationManager.restart(mainApplication.registrationStateMachine)
		bluetoothService.bindToBluetoothService(context)
		if (!isRunning) {
			running.set(true)
		}
		registrationManager.onApplicationManagerStateChanged(ApplicationManagerState.STARTED)
		Log.i(TAG, "onStart completed")
		// Set last, so isOnStartCompleted turns true only after every step above, including the
		// STARTED report, has returned; an exception earlier leaves it false.
		onStartCompleted.set(true)
	}

	override fun onStop() {
		Log.i(TAG, "onStop")
		// Both flags are cleared before teardown begins, so readers see the stopped state first.
		running.set(false)
		onStartCompleted.set(false)
		localStoreManager.databaseHelper.apply {
			close()
		}
		networkManager.unsubscribe()
		bluetoothService.unbindFromBluetoothService(mainApplication)
		registrationManager.onApplicationManagerStateChanged(ApplicationManagerState.STOPPED)
	}

	/**
	 * Returns the block instead of launching it, so init can hand it to launch.
	 */
	private fun initSettingsCollector(): suspend CoroutineScope.() -> Unit = {
		collectThemeMode()
	}

	companion object {
		private const val TAG = "ApplicationManagerImpl"
	}
}
