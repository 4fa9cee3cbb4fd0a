/*
 * Runs a log archive dump for the UI and reports its progress as observable state. startDumping
 * sets the state to Collecting and launches a coroutine that fetches the LogFileManager, sends
 * Pause and then Start to its operation channel, and asks it to build an archive. The coroutine
 * then sets Success or Error. The nested factory hands creation of this ViewModel to a
 * ProviderHolder that wraps a ValueProvider.
 */
package com.torrovo.ngtc.log.other

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.log.Log
import java.io.File
import java.io.IOException
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.LazyValue
import androidx.lifecycle.MutableLiveData as MutableValue
import unnamed.ProviderHolder
import unnamed.ResourceIds2
import unnamed.ValueProvider

/**
 * DumpLogsViewModel
 *
 * ViewModel for logfile dumping.
 *
 * @param logFileManager Lazy access to [LogFileManager]
 * @property appResources Application resources
 * @param coroutineDispatchers Coroutine dispatchers
 */
@Suppress("TooManyFunctions")
class DumpLogsViewModel(
    logFileManager: LazyValue<LogFileManager>,
    private val appResources: AppResources,
    coroutineDispatchers: CoroutineDispatchers
) : BaseViewModel(coroutineDispatchers) {

    /**
     * Resolved only inside the launched coroutine, so no LogFileManager is obtained until a dump
     * starts.
     */
    private val logFileManagerProvider: LazyValue<LogFileManager> = logFileManager

    /**
     * Observers see Idle and Collecting on each start, then either Success or Error.
     */
    sealed class DumpState {

        /**
         * Idle state
         *
         */
        object Idle : DumpState()

        /**
         * Collecting
         *
         */
        object Collecting : DumpState()

        /**
         * Success
         *
         * @property file archive file, null when the archive was written to the public path
         */
        class Success(val file: File?) : DumpState()

        /**
         * Error
         *
         * @property errorMessage
         */
        class Error(error: String) : DumpState() {
            val errorMessage: String = error
        }
    }

    /**
     * Reassigned on every startDumping call to the newest coroutine.
     */
    var dumpJob: Job? = null

    val mutableState: MutableValue<DumpState> = MutableValue()
    /**
     * Refers to the same object as mutableState, so observers of either receive every value set
     * here.
     */
    val state: MutableValue<DumpState> = mutableState

    /**
     * Start dumping
     *
     * @param archivePublicPath
     * @param isUserAuthenticated
     * @param usePublicStorage
     */
    fun startDumping(
        archivePublicPath: String?,
        isUserAuthenticated: Boolean,
        usePublicStorage: Boolean
    ) {
        // LiveData's setValue must run on the main thread, so startDumping has to be called from
        // it.
        mutableState.setValue(DumpState.Idle)
        mutableState.setValue(DumpState.Collecting)

        dumpJob = launch {
            val logFileManager: LogFileManager = logFileManagerProvider.get()
            try {
                Log.i(TAG, "Dump logs: start collecting")

                // trySend does not suspend. Pause is queued before Start, so the channel receives
                // them in that order.
                logFileManager.operationActor.trySend(LogFileEvent.Pause)
                logFileManager.operationActor.trySend(LogFileEvent.Start)

                var dump: File? = null
                // The public path is used only when both conditions hold. For example,
                // usePublicStorage=true with a null path takes the else branch and passes null.
                if (usePublicStorage && archivePublicPath != null) {
                    // No file is handed back for an archive on the public path
                    logFileManager.createLogArchive(
                        archivePublicPath,
                        isUserAuthenticated,
                        usePublicStorage
                    )
                } else {
                    dump = logFileManager.createLogArchive(null, isUserAuthenticated, usePublicStorage)
                }

                // A job cancelled while the archive was being built posts no Success.
                if (isActive) {
                    Log.i(TAG, "Dump logs: collected")

                    // postValue can be called from any thread. Success holds null when the archive
                    // went to the public path.
                    mutableState.postValue(DumpState.Success(dump))
                }
            } catch (e: IOException) {
                Log.e(TAG, e)
                // An IOException without a message falls back to the app's unexpected-error
                // string.
                val message = e.message ?: appResources.getString(ResourceIds2.res_UnexpectedError)
                mutableState.setValue(DumpState.Error(message))
            }
        }
    }

    /**
     * Passes every create overload straight to ProviderHolder.
     */
    class DumpLogsViewModelFactory(
        viewModelProvider: ValueProvider<DumpLogsViewModel>
    ) : ViewModelProvider.Factory {

        private val factory: ProviderHolder<DumpLogsViewModel> =
            ProviderHolder(viewModelProvider)

        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ): T {
            return factory.create(modelClass)
        }

        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras
        ): T {
            return factory.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(
            modelClass: KClass<T>,
            extras: CreationExtras
        ): T {
            return factory.create(modelClass, extras)
        }
    }

    companion object {

        private const val TAG = "DumpLogsViewModel"
    }
}
