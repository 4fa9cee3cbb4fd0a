/*
 * Two-argument callback whose kind picks the behaviour: kind 0 turns two IntBounds into a
 * TransformOrigin stored in the target MutableState, and any other kind passes a hunt group and
 * its switch state to the HuntGroupFragment's view model.
 */
package unnamed;

import com.torrovo.ngtc.settings.view.HuntGroupFragment;

import net.mirivio.protobuf.call.HuntGroupData;

public final class SelectionDispatcher implements Function2 {
    public final int kind;

    public final Object target;

    public SelectionDispatcher(Object listener, int dispatchType) {
        this.kind = dispatchType;
        this.target = listener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                IntBounds intBounds = (IntBounds) obj;
                IntBounds intBounds2 = (IntBounds) obj2;
                float f = MenuTransitionValues.initialValue;
                int i = intBounds2.left;
                int i2 = intBounds.right;
                // Horizontal pivot: centre of the overlap relative to the second bounds
                float f2;
                // If the second bounds start at or past the first's right edge, the pivot is 0; if
                // they end at or before its left edge, it is 1; a zero-width second bounds also
                // gives 0.
                if (i < i2) {
                    int i3 = intBounds2.right;
                    int i4 = intBounds.left;
                    if (i3 <= i4) {
                        f2 = 1.0f;
                    } else if (intBounds2.getWidth() != 0) {
                        // The overlap midpoint uses integer division before the float division:
                        // first 0..100 and second 50..150 overlap on 50..100, midpoint 75, minus
                        // 50 gives 25, and over width 100 gives 0.25.
                        f2 = (float) (((Math.min(intBounds.right, i3) + Math.max(i4, i)) / 2) - i) / intBounds2.getWidth();
                    } else {
                        f2 = 0.0f;
                    }
                } else {
                    f2 = 0.0f;
                }
                // Vertical pivot, computed the same way
                float f3 = 1.0f;
                int i5 = intBounds2.top;
                int i6 = intBounds.bottom;
                // Unlike the horizontal case, f3 keeps its starting 1 when the second bounds end
                // at or above the first's top.
                if (i5 < i6) {
                    int i7 = intBounds2.bottom;
                    int i8 = intBounds.top;
                    if (i7 > i8) {
                        if (intBounds2.getHeight() != 0) {
                            f3 = (float) (((Math.min(i6, i7) + Math.max(i8, i5)) / 2) - i5) / intBounds2.getHeight();
                        } else {
                            f3 = 0.0f;
                        }
                    }
                } else {
                    f3 = 0.0f;
                }
                // Packs the horizontal fraction into the high 32 bits and the vertical one into
                // the low 32 bits of a single long.
                TransformOrigin transformOrigin = new TransformOrigin((Float.floatToRawIntBits(f3) & 4294967295L) | ((long) Float.floatToRawIntBits(f2) << 32));
                ((MutableState) target).setValue(transformOrigin);
                return Unit.INSTANCE;
            default:
                HuntGroupData huntGroup = (HuntGroupData) obj;
                boolean zBooleanValue = ((Boolean) obj2).booleanValue();
                Intrinsics.checkNotNullParameter(huntGroup, "huntGroup");
                ((HuntGroupFragment) target).getViewModel().onHuntGroupSwitchClick(huntGroup, zBooleanValue);
                return Unit.INSTANCE;
        }
    }
}
