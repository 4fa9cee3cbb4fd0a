/*
 * Callable that runs ProviderLoader.load with the captured package name, context, list and flags.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

public final class ProviderLoadTask implements Callable {
    public final String packageName;
    public final Context context;
    public final List list;
    public final int flags;

    public ProviderLoadTask(String packageName, Context context, List list, int flags) {
        this.packageName = packageName;
        this.context = context;
        this.list = list;
        this.flags = flags;
    }

    @Override
    public final Object call() throws Exception {
        try {
            return ProviderLoader.load(this.packageName, this.context, this.list, this.flags);
        } catch (Throwable unused) {
            return new ProviderLoader.Result(-3);
        }
    }
}
