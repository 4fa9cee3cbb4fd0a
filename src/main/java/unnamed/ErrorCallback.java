/*
 * Single-method callback that is handed an Exception; each implementor chooses what to do with it.
 */
package unnamed;

public interface ErrorCallback
{
    void onError(final Exception exception);
}
