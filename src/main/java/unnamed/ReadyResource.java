/*
 * Deprecated ResourceSource base whose subclasses also report whether they're ready.
 */
package unnamed;

@Deprecated
public abstract class ReadyResource<ResourceT> implements ResourceSource<ResourceT> {
    public abstract boolean isReady();
}
