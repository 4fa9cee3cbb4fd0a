/*
 * Captures the arguments of a slot-based layout call so composition can run it again. The
 * constructor stores the content and slot lambdas, the shape, the colors and the elevation. Each
 * invocation passes them unchanged, with the supplied composer, to SlotLayout.layout and returns
 * Unit. The trailing int given to the constructor is not kept.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposeContentLambda2 implements Function2 {
    public final androidx.compose.ui.b.a element;
    public final long headerSlotColor;
    public final long bodySlotColor;
    public final ComposableLambdaImpl leadingSlot;
    public final ComposableLambdaImpl headerSlot;
    public final ComposableLambdaImpl bodySlot;
    public final ContentShape shape;
    public final long containerColor;
    public final float elevation;
    public final long contentColor;
    public final long leadingSlotColor;
    public final ComposableLambdaImpl content;

    /**
     * The parameter order differs from the field order: content comes first, and the three slot
     * colors follow the content color, which is the order SlotLayout.layout receives them in.
     */
    public ComposeContentLambda2(ComposableLambdaImpl content, androidx.compose.ui.b.a element, ComposableLambdaImpl leadingSlot, ComposableLambdaImpl headerSlot, ComposableLambdaImpl bodySlot, ContentShape shape, long containerColor, float elevation, long contentColor, long leadingSlotColor, long headerSlotColor, long bodySlotColor, int i) {
        this.content = content;
        this.element = element;
        this.leadingSlot = leadingSlot;
        this.headerSlot = headerSlot;
        this.bodySlot = bodySlot;
        this.shape = shape;
        this.containerColor = containerColor;
        this.elevation = elevation;
        this.contentColor = contentColor;
        this.leadingSlotColor = leadingSlotColor;
        this.headerSlotColor = headerSlotColor;
        this.bodySlotColor = bodySlotColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = ChangedFlags.update(7);
        ComposableLambdaImpl content = this.content;
        androidx.compose.ui.b.a element = this.element;
        ComposableLambdaImpl leadingSlot = this.leadingSlot;
        ComposableLambdaImpl headerSlot = this.headerSlot;
        ComposableLambdaImpl bodySlot = this.bodySlot;
        ContentShape shape = this.shape;
        long containerColor = this.containerColor;
        float elevation = this.elevation;
        long contentColor = this.contentColor;
        long leadingSlotColor = this.leadingSlotColor;
        long headerSlotColor = this.headerSlotColor;
        long bodySlotColor = this.bodySlotColor;
        // Arguments are passed in the constructor's order, followed by the composer and the
        // computed flags.
        SlotLayout.layout(content, element, leadingSlot, headerSlot, bodySlot, shape, containerColor, elevation, contentColor, leadingSlotColor, headerSlotColor, bodySlotColor, composer, changed);
        return Unit.INSTANCE;
    }
}
