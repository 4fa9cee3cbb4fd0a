/*
 * Runs the owner's delegate process step for a stored request and parameters, then settles a
 * CallbackToFutureAdapter completer: null on success, or the exception if process throws a
 * RuntimeException.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

public final class CompleterTask implements Runnable
{
    public final GlRenderer2 owner;
    public final RenderOptions request;
    public final Map params;
    public final CallbackToFutureAdapter.Completer completer;

    public CompleterTask(final GlRenderer2 owner, final RenderOptions request, final Map params, final CallbackToFutureAdapter.Completer completer)
    {
        this.owner = owner;
        this.request = request;
        this.params = params;
        this.completer = completer;
    }

    @Override
    public void run()
    {
        try
        {
            owner.delegate.process(this.request, this.params);
            completer.set(null);
        }
        catch (final RuntimeException ex)
        {
            completer.setException(ex);
        }
    }
}
