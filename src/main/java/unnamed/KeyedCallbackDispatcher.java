/*
 * Delivers one result to every consumer registered under a key in
 * CallbackRegistry.pendingCallbacks, removing the list first so that each list is served once.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyedCallbackDispatcher implements ResultConsumer<CallbackRegistry.Result>
{

    public final String key;

    public KeyedCallbackDispatcher(final String key)
    {
        this.key = key;
    }

    @Override
    public void accept(final CallbackRegistry.Result result)
    {
        final ArrayList<ResultConsumer<CallbackRegistry.Result>> resultConsumers;
        // The lookup and the removal happen under the shared lock, so two results for the same key
        // cannot both take the list; the second finds null and returns. The consumers then run
        // outside the lock, in list order.
        synchronized (CallbackRegistry.lock)
        {
            resultConsumers = CallbackRegistry.pendingCallbacks.get(key);
            if (resultConsumers == null)
            {
                return;
            }
            CallbackRegistry.pendingCallbacks.remove(key);
        }
        for (int i = 0; i < resultConsumers.size(); i++)
        {
            resultConsumers.get(i).accept(result);
        }
    }
}
