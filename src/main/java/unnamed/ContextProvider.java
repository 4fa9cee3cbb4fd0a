/*
 * Subscriber whose currentContext defaults to the shared empty Reactor context.
 */
package unnamed;

public interface ContextProvider<T> extends Subscriber<T> {
    default reactor.util.context.Context currentContext() {
        return reactor.util.context.Context0.INSTANCE;
    }
}
