/*
 * Font-load callback that applies a typeface to a material helper. A retrieved font is passed on
 * as is, and a failed retrieval passes the typeface given at construction instead. While cancelled
 * is true, both callbacks do nothing.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallbackHandler extends TypefaceCallbackBase {
    public final Typeface typeface;
    public final ViewHolder callback;
    public boolean cancelled;

    public TypefaceCallbackHandler(ViewHolder callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        if (!this.cancelled) {
            com.google.android.material.internal.a helper = (com.google.android.material.internal.a) this.callback.value;
            // helper.h(false) is called only when helper.j accepts the typeface.
            if (helper.j(typeface)) {
                helper.h(false);
            }
        }
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!this.cancelled) {
            // Fall back to the typeface given at construction
            com.google.android.material.internal.a helper = (com.google.android.material.internal.a) this.callback.value;
            if (helper.j(this.typeface)) {
                helper.h(false);
            }
        }
    }
}
