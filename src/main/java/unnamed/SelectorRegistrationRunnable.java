/*
 * Drains the shared queue of pending channel registrations until it is empty, so entries added
 * before the final empty check are handled in the same run. A channel that is still connecting is
 * registered with the selector, and a connected channel has its existing key's interest switched.
 * An IOException on one entry goes to that registration's fail method, and the loop carries on
 * with the next entry.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.Selector;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SelectorRegistrationRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        while (true) {
            ConcurrentLinkedQueue<SelectorQueue.ChannelRegistration> concurrentLinkedQueue = SelectorQueue.pendingRegistrations;
            if (!concurrentLinkedQueue.isEmpty()) {
                SelectorQueue.ChannelRegistration registration = concurrentLinkedQueue.remove();
                try {
                    Selector selector = SelectorSupplier.getSelector();
                    boolean isConnected = registration.channel.isConnected();
                    SelectableChannel selectableChannel = registration.channel;
                    // wait for OP_CONNECT while connecting, OP_WRITE once connected
                    if (!isConnected) {
                        // The registration is attached to the new key, so it is available again
                        // when the selector reports the event.
                        selectableChannel.register(selector, 8, registration);
                    } else {
                        selectableChannel.keyFor(selector).interestOps(4);
                    }
                } catch (IOException e) {
                    registration.fail(e);
                }
            } else {
                return;
            }
        }
    }
}
