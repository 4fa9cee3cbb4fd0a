/*
 * Captures every argument of one ua.c call, and repeats that call each time invoke receives a
 * composer state. All captured values are final, so each invoke passes the same arguments. Only
 * the composer and the two flag ints are worked out per call. The flag ints come from the stored
 * changed and defaultChanged values. The result is always dn7.a.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposableLambdaInvoker implements jy2 {

	public final tx2 content;

	public final ComposableLambdaImpl topBar;

	public final androidx.compose.ui.b.a alignment;

	public final ComposableLambdaImpl bottomBar;

	public final ComposableLambdaImpl snackbarHost;

	public final ComposableLambdaImpl floatingActionButton;

	public final ComposableLambdaImpl floatingActionButtonPosition;

	public final so6 containerColor;

	public final long contentColor;

	public final long elevation;

	public final long tonalElevation;

	public final long shadowElevation;

	public final float windowInsets;

	public final tz1 contentWindowInsets;

	/**
	 * Bit flags captured at construction; invoke ORs 1 into a copy of them on each call and never
	 * changes this field.
	 */
	public final int changed;

	/**
	 * Flag value passed through lf6.k without modification before each call.
	 */
	public final int defaultChanged;

	public ComposableLambdaInvoker(
			tx2 content,
			ComposableLambdaImpl topBar,
			androidx.compose.ui.b.a alignment,
			ComposableLambdaImpl bottomBar,
			ComposableLambdaImpl snackbarHost,
			ComposableLambdaImpl floatingActionButton,
			ComposableLambdaImpl floatingActionButtonPosition,
			so6 containerColor,
			long contentColor,
			long elevation,
			long tonalElevation,
			long shadowElevation,
			float windowInsets,
			tz1 contentWindowInsets,
			int changed,
			int defaultChanged
	) {
		this.content = content;
		this.topBar = topBar;
		this.alignment = alignment;
		this.bottomBar = bottomBar;
		this.snackbarHost = snackbarHost;
		this.floatingActionButton = floatingActionButton;
		this.floatingActionButtonPosition = floatingActionButtonPosition;
		this.containerColor = containerColor;
		this.contentColor = contentColor;
		this.elevation = elevation;
		this.tonalElevation = tonalElevation;
		this.shadowElevation = shadowElevation;
		this.windowInsets = windowInsets;
		this.contentWindowInsets = contentWindowInsets;
		this.changed = changed;
		this.defaultChanged = defaultChanged;
	}

	@Override
	public final Object invoke(Object p0, Object p1) {
		// The first argument must be an h21, or the cast throws ClassCastException. The second
		// argument is read as a Number, but its value is not used.
		h21 composeState = (h21) p0;
		((Number) p1).intValue();
		// The lowest bit is set before lf6.k runs. For example, a stored value of 6 becomes 7.
		int updatedChanged = lf6.k(this.changed | 1);
		int updatedDefaultChanged = lf6.k(this.defaultChanged);
		ComposableLambdaImpl componentImpl = this.topBar;
		float insetsValue = this.windowInsets;
		tz1 contentPaddingImpl = this.contentWindowInsets;
		// Arguments must follow ua.c's parameter order: first the captured values, then the
		// composer, then the two adjusted flag ints.
		ua.c(this.content, componentImpl, this.alignment, this.bottomBar, this.snackbarHost, this.floatingActionButton, this.floatingActionButtonPosition, this.containerColor, this.contentColor, this.elevation, this.tonalElevation, this.shadowElevation, insetsValue, contentPaddingImpl, composeState, updatedChanged, updatedDefaultChanged);
		return dn7.a;
	}
}
