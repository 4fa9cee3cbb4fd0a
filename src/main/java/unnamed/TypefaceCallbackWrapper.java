/*
 * Typeface callback that applies a loaded typeface to the captured paint and then forwards to the
 * wrapped callback. Failures are passed on unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TypefaceCallbackWrapper extends TypefaceLoadCallback {
    public final TypefaceLoadCallback delegate;
    public final FontApplier fontApplier;
    public final Context context;
    public final TextPaint paint;

    public TypefaceCallbackWrapper(FontApplier fontApplier, Context context, TextPaint paint, TypefaceLoadCallback delegate) {
        this.fontApplier = fontApplier;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        // Applying first means the delegate already sees a paint that uses the new typeface.
        this.fontApplier.applyTypeface(this.context, this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, synchronous);
    }
}
