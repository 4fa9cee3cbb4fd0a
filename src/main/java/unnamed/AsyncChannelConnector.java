/*
 * Opens a non-blocking TCP channel to the stored remote address and returns it wrapped in a
 * ChannelRegistration for the selector queue. If opening or connecting throws, the caller's future
 * fails with that error and null is returned instead.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class AsyncChannelConnector implements Function<SelectorQueue.Request<?>, SelectorQueue.ChannelRegistration> {
    public final InetSocketAddress addr;
    public final CompletableFuture<?> future;

    public AsyncChannelConnector(InetSocketAddress addr, CompletableFuture<?> future) {
        this.addr = addr;
        this.future = future;
    }

    @Override
    public SelectorQueue.ChannelRegistration apply(SelectorQueue.Request<?> request) {
        // Always null, so no local bind happens; it only fills the local slot of the trace
        // message.
        final InetSocketAddress localAddr = null;
        final InetSocketAddress remoteAddr = addr;

        SocketChannel channel;
        try {
            SelectorQueue.logger.trace("Opening async channel for l={}/r={}", localAddr, remoteAddr);
            channel = SocketChannel.open();

            // Must precede connect: in non-blocking mode connect returns at once and the
            // connection may still be pending, to be finished later by whoever handles the
            // registration.
            channel.configureBlocking(false);
            channel.connect(remoteAddr);
        } catch (IOException e) {
            future.completeExceptionally(e);
            return null;
        }

        return new SelectorQueue.ChannelRegistration(channel);
    }
}
