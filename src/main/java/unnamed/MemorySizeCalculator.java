/*
 * Splits a memory budget between a byte array pool, a bitmap pool and a memory cache, once, in the
 * constructor. After a fixed array-pool slice, the rest must hold two screens of 4-byte pixels for
 * bitmaps plus memoryCacheScreens screens for the cache; when it can't, the rest is split in that
 * ratio. Builder collects the Context, ActivityManager and DisplayMetrics that the constructor
 * reads.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {
    public final int arrayPoolSize;

    public final int bitmapPoolSize;

    public final int memoryCacheSize;

    public MemorySizeCalculator(final Builder builder) {
        super();
        final Context context = builder.context;
        final ActivityManager activityManager = builder.activityManager;
        // 2 MiB on low-RAM devices, 4 MiB otherwise.
        this.arrayPoolSize = (activityManager.isLowRamDevice() ? 2097152 : 4194304);
        // Budget in bytes is memory class in MiB × 1048576 × 0.33 on low-RAM devices, or × 0.4
        // otherwise, so class 256 gives about 107.4 million.
        final int round = Math.round(activityManager.getMemoryClass() * 1048576 * (activityManager.isLowRamDevice() ? 0.33f : 0.4f));
        final DisplayMetrics displayMetrics = builder.screenInfo.displayMetrics;
        // One screen's bytes; for example, 1080 × 1920 × 4 = 8294400.
        final float n = displayMetrics.widthPixels * displayMetrics.heightPixels * 4;
        final float memoryCacheScreens = builder.memoryCacheScreens;
        final int round2 = Math.round(n * memoryCacheScreens);
        final int round3 = Math.round(2.0f * n);
        final int n2 = round - this.arrayPoolSize;
        // With a budget of about 107.4M, taking 4194304 for arrays leaves about 103.2M. Two
        // screens (16588800) plus one cache screen (8294400) fit in that, so both sizes are kept
        // as asked.
        if (round3 + round2 <= n2) {
            this.bitmapPoolSize = round3;
            this.memoryCacheSize = round2;
        }
        else {
            // Otherwise the remainder is split 2 : memoryCacheScreens. For example, 20000000 left
            // with one cache screen gives 13333333 for bitmaps and 6666667 for the cache.
            final float n3 = n2 / (memoryCacheScreens + 2.0f);
            this.bitmapPoolSize = Math.round(2.0f * n3);
            this.memoryCacheSize = Math.round(n3 * memoryCacheScreens);
        }
        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            Formatter.formatFileSize(context, (long)this.bitmapPoolSize);
            Formatter.formatFileSize(context, (long)this.memoryCacheSize);
            Formatter.formatFileSize(context, (long)this.arrayPoolSize);
            Formatter.formatFileSize(context, (long)round);
            activityManager.getMemoryClass();
            activityManager.isLowRamDevice();
        }
    }

    public static final class Builder {
        public final ActivityManager activityManager;

        public final Context context;

        public float memoryCacheScreens;

        public final ScreenInfo screenInfo;

        public Builder(final Context context) {
            super();
            this.memoryCacheScreens = 1.0f;
            this.context = context;
            this.activityManager = (ActivityManager)context.getSystemService("activity");
            this.screenInfo = new ScreenInfo(context.getResources().getDisplayMetrics());
            // Low-RAM devices default to zero cache screens, which gives a cache size of 0 unless
            // the field is changed before construction.
            if (this.activityManager.isLowRamDevice()) {
                this.memoryCacheScreens = 0.0f;
            }
        }
    }

    public static final class ScreenInfo {
        public final DisplayMetrics displayMetrics;

        public ScreenInfo(final DisplayMetrics displayMetrics) {
            super();
            this.displayMetrics = displayMetrics;
        }
    }
}
