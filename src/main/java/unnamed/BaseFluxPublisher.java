/*
 * Abstract generic base type that adds no members of its own to its superclass.
 */
package unnamed;

public abstract class BaseFluxPublisher<T> extends reactor.core.publisher.b<T> {
}
