/*
 * Builds the application's dependency graph when the process starts, pulls the managers it needs
 * out of that graph into lateinit fields, and then moves logging from logcat to file-backed
 * writers. Logcat logging is set first, so messages written while the graph is built still have a
 * writer. The log collector starts only after the new writers are installed. The application
 * manager starts last, once every field has been assigned. On terminate, the shared application
 * coroutine scope is cancelled.
 */
package com.torrovo.ngtc.main

import android.app.Application
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.CoreComponentProvider
import com.torrovo.circuit.daggercore.providers.AppNotificationManager
import com.torrovo.circuit.daggercore.providers.ApplicationManager
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.log.ClientLogcatLogWriter
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.log.js.JSLog
import com.torrovo.circuit.sdk.core.js.JSManager
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.event.EventSubscriptions
import com.torrovo.ngtc.log.other.LogCollector
import com.torrovo.ngtc.log.other.LogFileManager
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import unnamed.ApplicationComponent
import unnamed.ClientLogWriterFactory
import unnamed.ComponentModule
import unnamed.ComponentParent
import unnamed.CoroutineDispatchers
import unnamed.CoroutineScopeHolder
import unnamed.CrashlyticsLogWriter
import unnamed.FileAndCrashlyticsLogWriter
import unnamed.JsLogWriter
import unnamed.LogFileManagerHolder
import unnamed.MainDispatcherHolder
import unnamed.MainDispatchers
import unnamed.ScopeProvider
import unnamed.SdkLogWriterFactory

/**
 * Main application instance.
 *
 * This class initializes the core components of the application, including
 * managers, event subscriptions, and logging mechanisms.
 *
 * On create, the components are obtained, the log writers are set up, and
 * the application manager is started.
 */
class MainApplication : Application(), CoreComponentProvider {

	/**
	 * Returned by provideCoreComponent, so reading it before onCreate has assigned it throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var appComponent: ApplicationComponent
	lateinit var eventManager: EventSubscriptions
	lateinit var applicationScope: CoroutineScopeHolder
	lateinit var sessionStore: SessionStore
	lateinit var applicationManager: ApplicationManager
	lateinit var jsManager: JSManager
	lateinit var registrationStateMachine: RegularRegistrationStateMachine
	lateinit var registrationManager: RegistrationManager
	lateinit var callManager: CallManager
	lateinit var logCollector: LogCollector
	lateinit var clientLogWriterFactory: ClientLogWriterFactory
	lateinit var sdkLogWriterFactory: SdkLogWriterFactory
	lateinit var jsLogWriterFactory: LogFileManagerHolder
	lateinit var appNotificationManager: AppNotificationManager

	private companion object {
		private const val TAG = "MainApplication"
	}

	override fun onCreate() {
		super.onCreate()
		Log.setLogWriter(ClientLogcatLogWriter)
		Log.w(TAG, "onCreate")

		ApplicationComponent(
			ComponentParent(),
			ScopeProvider(),
			ComponentModule(),
			this
		).run {
			// Holds the log file manager provider; each of the three factories below calls get()
			// on it separately and casts the result to LogFileManager.
			val logFileManagerHolder = logFileManager
			appComponent = this
			eventManager = eventSubscriptions.get()
			applicationScope = appScopeProvider.get()

			// values are read but not used
			MainDispatchers.dispatcher
			MainDispatcherHolder.mainDispatcher
			CoroutineDispatchers.instance

			sessionStore = sessionStoreProvider.get()
			applicationManager = applicationManagerProvider.get() as ApplicationManager
			jsManager = jsManagerProvider.get()
			registrationStateMachine = createRegularRegistrationStateMachine()
			registrationManager = registrationManagerProvider.get()
			callManager = callManagerProvider.get()
			logCollector = logCollectorProvider.get()
			clientLogWriterFactory = ClientLogWriterFactory(logFileManagerHolder.get() as LogFileManager)
			sdkLogWriterFactory = SdkLogWriterFactory(logFileManagerHolder.get() as LogFileManager)
			jsLogWriterFactory = LogFileManagerHolder(logFileManagerHolder.get() as LogFileManager)
			// result unused
			sessionEventsManager.get()
			appNotificationManager = appNotificationManagerProvider.get()

			// Sets the debug flag from the session store before the file writers take over, so
			// they start with the stored logging level.
			Log.setIsDebuggable(sessionStore.isDebugLoggingEnabled())
			// The client, SDK and JS logging facades each get their own writer, built from the log
			// file manager of the matching factory.
			Log.setLogWriter(FileAndCrashlyticsLogWriter(clientLogWriterFactory.logFileManager))
			com.torrovo.circuit.sdk.log.Log.setLogWriter(CrashlyticsLogWriter(sdkLogWriterFactory.logFileManager))
			JSLog.setLogWriter(JsLogWriter(jsLogWriterFactory.logFileManager))
			logCollector.start()
		}
		// Runs after the run block, so every lateinit field is set before the application manager
		// starts.
		applicationManager.onStart()
	}

	override fun onTerminate() {
		Log.i(TAG, "onTerminate")
		// Cancels the application scope only while it is still active.
		if (applicationScope.isActive) {
			applicationScope.cancel(null)
		}
		super.onTerminate()
	}

	override fun provideCoreComponent(): CoreComponent {
		return appComponent
	}
}
