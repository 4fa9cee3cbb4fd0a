/*
 * An sb2 subclass whose r() clears field A on the text input layout held in b. It also removes the
 * long-click listener from that layout's CheckableImageButton n and passes the button and null to
 * ee3.d.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class hf1 extends sb2 {

	public hf1(com.google.android.material.textfield.a textInputLayout) {
		super(textInputLayout);
	}

	@Override
	public final void r() {
		com.google.android.material.textfield.a textInputLayout = b;
		textInputLayout.A = null;
		CheckableImageButton checkableImageButton = textInputLayout.n;
		checkableImageButton.setOnLongClickListener(null);
		ee3.d(checkableImageButton, null);
	}
}
