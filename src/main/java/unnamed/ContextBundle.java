/*
 * Holds an Android Context together with a primary and a secondary ClockSource in public final
 * fields set only by the constructor.
 */
package unnamed;

import android.content.Context;

public final class ContextBundle {
    public final Context context;
    public final ClockSource primary;
    public final ClockSource secondary;

    public ContextBundle(Context context, ClockSource primary, ClockSource secondary) {
        this.context = context;
        this.primary = primary;
        this.secondary = secondary;
    }
}
