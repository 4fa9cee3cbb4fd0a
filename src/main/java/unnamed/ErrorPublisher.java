/*
 * Reactor publisher that holds one non-null error and fails on every path with it. Subscribing
 * passes the subscriber and the error to reactor.core.publisher.v.d; call rethrows the error
 * itself when it is an Exception and otherwise throws the result of Exceptions.g; blockOrThrow
 * always throws the result of Exceptions.g.
 */
package unnamed;

import java.util.Objects;

import reactor.core.Exceptions;
import reactor.core.Scannable;

public final class ErrorPublisher<T> extends reactor.core.publisher.n<T> implements FusionContracts.ScalarSupplier, BlockingValue<T> {
    public final Throwable error;

    public ErrorPublisher(Throwable error) {
        // A null error fails here with a NullPointerException whose message is "error".
        this.error = (Throwable) Objects.requireNonNull(error, "error");
    }

    @Override
    public final void c(ContextProvider<? super T> contextProvider) {
        reactor.core.publisher.v.d(contextProvider, this.error);
    }

    @Override
    public final Object call() throws Exception {
        Throwable th = this.error;
        if (th instanceof Exception) {
            throw ((Exception) th);
        }
        throw Exceptions.g(th);
    }

    @Override
    public final T blockOrThrow() {
        throw Exceptions.g(this.error);
    }

    @Override
    public final Object scanUnsafe(Scannable.Attr attr) {
        // Reports a synchronous run style for attribute p and null for every other attribute.
        if (attr == Scannable.Attr.p) {
            return Scannable.Attr.RunStyle.SYNC;
        }
        return null;
    }
}
