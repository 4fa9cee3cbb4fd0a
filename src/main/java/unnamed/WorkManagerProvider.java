/*
 * Zero-argument function that returns the androidx.work instance for the token helper's
 * application context, checking both the context and the result for null.
 */
package unnamed;

import android.content.Context;

import com.torrovo.ngtc.notification.firebase.FirebaseTokenHelper;

public final class WorkManagerProvider implements KotlinFunction0 {
    public final FirebaseTokenHelper tokenHelper;

    public WorkManagerProvider(FirebaseTokenHelper tokenHelper) {
        this.tokenHelper = tokenHelper;
    }

    @Override
    public final Object invoke() {
        // The context is read on every invoke, not captured at construction.
        Context context = tokenHelper.appContext;
        Checks.checkParameterNotNull(context, "context");
        androidx.work.impl.b workManager = androidx.work.impl.b.e(context);
        Checks.checkValueNotNull(workManager, "getInstance(context)");
        return workManager;
    }
}
