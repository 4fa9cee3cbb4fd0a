/*
 * Process-wide singleton around a ResourceManagerInternal. createInstance builds it once, takes
 * the manager from ResourceManagerInternal.b and installs a new TintHooks into the manager under
 * the manager's lock. getDrawable then delegates loading to that manager. applyTint is a static
 * helper that sets or clears a drawable's color filter from a TintInfo.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class DrawableManager {

    // Mode used for tinting when no explicit mode is given
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /**
     * Created lazily by getInstance. Both getInstance and createInstance synchronize on the class,
     * so concurrent first calls build only one instance.
     */
    public static DrawableManager INSTANCE = null;

    public ResourceManagerInternal resourceManager;

    public static synchronized DrawableManager getInstance() {
        if (INSTANCE == null) createInstance();
        return INSTANCE;
    }

    public static synchronized void createInstance() {
        if (INSTANCE != null) return;

        INSTANCE = new DrawableManager();
        INSTANCE.resourceManager = ResourceManagerInternal.b();
        ResourceManagerInternal manager = INSTANCE.resourceManager;
        TintHooks hooks = new TintHooks();
        synchronized (manager) {
            manager.e = hooks;
        }
    }

    public synchronized Drawable getDrawable(Context context, int id) {
        return resourceManager.c(context, id);
    }

    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        return ResourceManagerInternal.e(color, mode);
    }

    public static void applyTint(Drawable drawable, TintInfo tint, int[] state) {
        int[] drawableState = drawable.getState();
        // If mutate returns a different object, the filter would land on a copy the caller does
        // not hold, so in that case the drawable is left unchanged.
        if (drawable.mutate() == drawable) {
            // Force a LayerDrawable to refresh the state of its children
            if (drawable instanceof LayerDrawable && drawable.isStateful()) {
                // Setting an empty state and then the saved one forces a stateful LayerDrawable to
                // push its state down to its child layers again.
                drawable.setState(new int[0]);
                drawable.setState(drawableState);
            }
            boolean hasTintList = tint.d;
            // When tint carries neither a tint list nor a mode, any existing filter is removed.
            if (!hasTintList && !tint.c) {
                drawable.clearColorFilter();
            } else {
                ColorStateList tintList = hasTintList ? tint.a : null;
                // Without its own mode, tint falls back to ResourceManagerInternal.f. A missing
                // list or a null mode passes null to setColorFilter, which also clears the filter;
                // otherwise the color is the list's color for state, defaulting to 0.
                PorterDuff.Mode mode = tint.c ? tint.b : ResourceManagerInternal.f;
                drawable.setColorFilter(tintList != null && mode != null
                        ? ResourceManagerInternal.e(tintList.getColorForState(state, 0), mode)
                        : null);
            }
        }
    }
}
