/*
 * Hands a loaded typeface to the holder's font callback. The callback is read when run executes,
 * not when the runnable is created.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallbackRunnable implements Runnable {
    public final TypefaceRequest.Holder holder;
    public final Typeface typeface;

    public TypefaceCallbackRunnable(TypefaceRequest.Holder holder, Typeface typeface) {
        this.holder = holder;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        FontLoader.Callback callback = this.holder.callback;
        // If no callback is set when run executes, the typeface is not delivered.
        if (callback != null) {
            callback.onTypefaceRetrieved(this.typeface);
        }
    }
}
