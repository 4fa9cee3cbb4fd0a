/*
 * Callback interface that is handed a prefetch handle-and-request object once it is ready.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider

/**
 * Receives prefetch handles.
 */
 interface PrefetchHandleListener {

     fun onHandleReady(handle: PrefetchHandleProvider.HandleAndRequestImpl)

}
