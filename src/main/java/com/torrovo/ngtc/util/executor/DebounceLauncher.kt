/*
 * Debounces calls: each launchWithDebounce cancels the pending job and starts a new one in
 * viewModel's scope that waits 300 ms before running block. Only the last value in a quick burst
 * is handled, and its exceptions go to onError.
 */
package com.torrovo.ngtc.util.executor

import com.torrovo.ngtc.activecall.viewmodel.CallIndicatorViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers as CoroutineDispatchers2

class DebounceLauncher<T>(
    private val viewModel: CallIndicatorViewModel,
    private val dispatchers: CoroutineDispatchers2,
    private val block: suspend (T) -> Unit,
    private val onError: suspend (Exception) -> Unit
) {
    private var job: Job? = null

    fun launchWithDebounce(value: T) {
        job?.cancel()
        job = viewModel.launch(dispatchers.dispatcher) {
            delay(300)
            try {
                block(value)
            } catch (e: Exception){
                onError(e)
            }
        }
    }
}
