/*
 * Places the measured slots when given a placement scope. The start and end slots go at the
 * origin. The center slot is centered horizontally from width, its own b and two alignment values,
 * and sits at height minus paddingTop. The bottom slot ends at height. The top slot is placed only
 * when offset is present.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class ComposeLayoutPolicy implements vx2 {

	public final androidx.compose.ui.layout.s startSlot;
	public final androidx.compose.ui.layout.s endSlot;

	public final androidx.compose.ui.layout.s centerSlot;

	public final int width;
	public final bx7 alignment;
	public final x07 layoutDirectionProvider;
	public final int height;
	public final int paddingTop;
	public final androidx.compose.ui.layout.s bottomSlot;
	public final qi2 offset;
	public final androidx.compose.ui.layout.s topSlot;
	public final Integer baseline;

	public ComposeLayoutPolicy(
			androidx.compose.ui.layout.s startSlot,
			androidx.compose.ui.layout.s endSlot,
			androidx.compose.ui.layout.s centerSlot,
			int width,
			bx7 alignment,
			x07 layoutDirectionProvider,
			int height,
			int paddingTop,
			androidx.compose.ui.layout.s bottomSlot,
			qi2 offset,
			androidx.compose.ui.layout.s topSlot,
			Integer baseline
	) {
		this.startSlot = startSlot;
		this.endSlot = endSlot;

		this.centerSlot = centerSlot;

		this.width = width;
		this.alignment = alignment;
		this.layoutDirectionProvider = layoutDirectionProvider;
		this.height = height;
		this.paddingTop = paddingTop;
		this.bottomSlot = bottomSlot;
		this.offset = offset;
		this.topSlot = topSlot;
		this.baseline = baseline;
	}

	@Override
	public Object invoke(Object p0) {
		androidx.compose.ui.layout.s.a it = (androidx.compose.ui.layout.s.a) p0;

		androidx.compose.ui.layout.s.a.j(it, startSlot, 0, 0);
		androidx.compose.ui.layout.s.a.j(it, endSlot, 0, 0);

		androidx.compose.ui.layout.s placeable = centerSlot;
		// Space left over once the center slot's b is taken from width. For example, width 300 and
		// b 100 give 200.
		int inset = width - placeable.b;

		LayoutDirection layoutDirection = layoutDirectionProvider.getLayoutDirection();
		// Half of alignment.a plus inset minus alignment.b, using integer division. For example, a
		// 16, inset 200 and b 0 give 216 / 2 = 108. An odd sum of 201 truncates to 100.
		int centerOffset = (alignment.a(layoutDirectionProvider, layoutDirection) + inset - alignment.b(layoutDirectionProvider, layoutDirectionProvider.getLayoutDirection())) / 2;

		// For example, height 56 and paddingTop 20 put the center slot at y 36.
		int centerOffsetY = height - paddingTop;
		androidx.compose.ui.layout.s.a.j(it, placeable, centerOffset, centerOffsetY);

		// Puts the bottom slot's c flush against height. For example, height 56 and c 1 give y 55.
		int bottomOffsetY = height - bottomSlot.c;

		androidx.compose.ui.layout.s.a.j(it, bottomSlot, 0, bottomOffsetY);

		if (offset != null) {
			// baseline must be non-null whenever offset is set, because unboxing a null baseline
			// throws NullPointerException.
			rn3.c(baseline);
			int baselineOffsetY = height - baseline.intValue();

			androidx.compose.ui.layout.s.a.j(it, topSlot, offset.a, baselineOffsetY);
		}

		return dn7.a;
	}
}
