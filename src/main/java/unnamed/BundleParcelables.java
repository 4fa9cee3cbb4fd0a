package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public final class BundleParcelables {
    /**
     * Returns the {@link ParcelableArgs} stored under the given key, or {@code null} if the
     * value is missing or of another type.
     */
    public static Object getParcelable(Bundle bundle, String key) {
        // API 34 and later use the typed lookup, while older releases read the value untyped and
        // filter it by class.
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34.getParcelable(bundle, key);
        }
        Parcelable parcelable = bundle.getParcelable(key);
        // isInstance is false for null, so a missing key returns null.
        return !ParcelableArgs.class.isInstance(parcelable) ? null : parcelable;
    }

    public static final class Api34 {
        public static Object getParcelable(Bundle bundle, String key) {
            return bundle.getParcelable(key, ParcelableArgs.class);
        }
    }
}
