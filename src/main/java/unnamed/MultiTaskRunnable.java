/*
 * Runs one of two jobs chosen by kind. A nonzero kind drains SelectorRegistrar's pending queue,
 * registering each channel with the selector for reads and then notifying the request; kind 0
 * instead calls EglBase14Impl.EglConnection.b.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.Selector;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.webrtc.EglBase14Impl;

public final class MultiTaskRunnable implements Runnable {

    public final int kind;

    public MultiTaskRunnable(int i) {
        kind = i;
    }

    public final void run() {

        final int kind2 = this.kind;

        if (kind2 != 0) {

            // Registers every queued channel with the selector until the queue is empty.
            while (true) {

                ConcurrentLinkedQueue concurrentLinkedQueue = SelectorRegistrar.pendingRegistrations;

                if (concurrentLinkedQueue.isEmpty()) {
                    // Because this returns, the EGL call below runs only for kind 0.
                    return;
                }

                SelectorRegistrar.PendingRegistration request = (SelectorRegistrar.PendingRegistration) concurrentLinkedQueue.remove();

                try {

                    SelectableChannel selectableChannel = request.channel;
                    Selector selector = SelectorSupplier.get();
                    selectableChannel.register(selector, 1, request);
                    request.onRegistered();

                } catch (IOException e) {
                    // An IOException fails only that request's future, and the loop goes on with
                    // the rest of the queue.
                    request.future.completeExceptionally(e);
                }
            }
        }

        EglBase14Impl.EglConnection.b();

    }
}
