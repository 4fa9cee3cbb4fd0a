package unnamed

import android.content.Context

/** A [ProviderFactory] that always reports an empty result. */
open class NoOpProvider : ProviderFactory {
    override fun requestUpdate(
        context: Context,
        request: UpdateRequest,
        resultCallback: ResultConsumer3
    ) {
        // Answers on the calling thread with an empty list.
        resultCallback.accept(UpdateResult(emptyList()))
    }

    /**
     * Nothing is ever registered, so there is nothing to remove.
     */
    override fun removeListener(listener: ResultConsumer3) {}
}
