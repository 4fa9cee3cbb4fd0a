/*
 * Kind 0 expects a WorkDatabase owner and a value of type androidx.work.impl.b. Every other kind
 * expects a CrashlyticsHost owner and a String value. A mismatched type fails with
 * ClassCastException only when run executes, not at construction.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

/**
 * Runs one of two deferred tasks, chosen by {@code kind}.
 */
public final class DeferredTask2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final String key;
    public final Object value;

    public DeferredTask2(Object owner, String key, int kind, Object value) {
      this.kind = kind;
      this.owner = owner;
      this.key = key;
      this.value = value;
    }

    @Override
    public final void run() {
      switch (kind) {
        case 0:
          WorkDatabase workDatabase = (WorkDatabase) owner;
          ArrayList<String> prerequisitesFor = (ArrayList<String>) workDatabase.y().p(key);
          // Each id in the list returned by y().p(key) is passed, in list order and with the same
          // value, to androidx.work.impl.utils.a.a; an empty list does nothing.
          for (String id : prerequisitesFor) {
              androidx.work.impl.utils.a.a(id, (androidx.work.impl.b) value);
          }
          return;
        default:
          String key = this.key;
          String conditionalUserPropertyValue = (String) this.value;
          com.google.firebase.crashlytics.internal.common.b crashlytics = ((CrashlyticsHost) owner).core;
          try {
              crashlytics.d.d.a(key, conditionalUserPropertyValue);
          } catch (IllegalArgumentException ex) {
              // If context is null, the debuggable check is skipped, so the exception is logged
              // instead of rethrown.
              Context context = crashlytics.a_4;
              // Rethrow only in debuggable builds (ApplicationInfo.FLAG_DEBUGGABLE).
              if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                  throw ex;
              }
              // In the non-rethrow case, run returns normally after logging, so the caller never
              // sees the IllegalArgumentException.
              Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
          }
          return;
      }
    }
}
