/*
 * Lazily creates one ReadyRenderer per factory with double-checked locking; the volatile field
 * makes the published instance visible to other threads.
 */
package unnamed;

public final class SingletonFactory implements RendererFactory {
    public volatile ReadyRenderer instance;

    @Override
    public final RendererProduct create() {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    this.instance = new ReadyRenderer();
                }
            }
        }

        return this.instance;
    }
}
