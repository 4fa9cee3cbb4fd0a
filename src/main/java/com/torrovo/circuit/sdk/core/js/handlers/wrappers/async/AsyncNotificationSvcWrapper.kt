package com.torrovo.circuit.sdk.core.js.handlers.wrappers.async

import com.torrovo.circuit.sdk.core.js.handlers.NotificationSvcHandler
import java.util.concurrent.Executor

/**
 * Implementation of [NotificationSvcHandler] interface that calls wrapped handlers' methods asynchronously on the given [executor].
 *
 * @param handler [NotificationSvcHandler] used to execute this handler's methods on
 * @param executor Executor used to run asynchronous tasks on
 */
class AsyncNotificationSvcWrapper(
    private val handler: NotificationSvcHandler,
    private val executor: Executor
) : NotificationSvcHandler {

    /**
     * Returns before the wrapped handler runs.
     */
    override fun dismiss(notification: String) {
        executor.execute { handler.dismiss(notification) }
    }

    /**
     * Runs on the caller's thread, since the result has to be returned; only dismiss and show are
     * handed to the executor.
     */
    override fun isAppInFocus(): Boolean {
        return handler.isAppInFocus()
    }

    override fun show(options: String) {
        executor.execute { handler.show(options) }
    }
}
