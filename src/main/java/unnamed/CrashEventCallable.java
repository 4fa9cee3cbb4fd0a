/*
 * When called, builds a Bundle with "fatal" set to 1 and the timestamp given at construction,
 * passes it to the k member of the stored object, and returns null.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class CrashEventCallable implements Callable {
    public final com.google.firebase.crashlytics.internal.common.b crashlytics;
    public final long timestamp;

    public CrashEventCallable(com.google.firebase.crashlytics.internal.common.b crashlytics, long timestamp) {
        this.crashlytics = crashlytics;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("fatal", 1);
        bundle.putLong("timestamp", this.timestamp);
        this.crashlytics.k.a(bundle);
        return null;
    }
}
