/*
 * Drives a text field's password-visibility end icon. Clicks go to a PasswordVisibilityToggle that
 * gets this delegate. The icon reads as checked while the text is not masked. setUp masks the
 * field only for certain input types, and tearDown masks it again whenever a field is attached.
 * Attaching a field stores it and refreshes the icon state, so the icon matches the current
 * masking.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public final class PasswordToggleDelegate extends TextFieldIconDelegate {
    public EditText editText;
    public int iconRes = DrawableRes.design_password_eye;
    public final PasswordVisibilityToggle toggleListener;

    public PasswordToggleDelegate(com.google.android.material.textfield.a inputLayout, int customIcon) {
        super(inputLayout);
        toggleListener = new PasswordVisibilityToggle(this);

        // Zero means no custom icon was given, so the default eye drawable stays.
        if (customIcon != 0) {
            iconRes = customIcon;
        }
    }

    @Override
    public void onStateChanged() {
        refreshIconState();
    }

    @Override
    public int getContentDescriptionRes() {
        return StringRes.password_toggle_content_description;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public View.OnClickListener getOnIconClickListener() {
        return toggleListener;
    }

    @Override
    public boolean isIconCheckable() {
        return true;
    }

    @Override
    public boolean isIconChecked() {
        // With no field attached, nothing counts as masked, so the icon reports checked.
        boolean passwordTransformation =
            editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        return !passwordTransformation;
    }

    @Override
    public void onEditTextAttached(EditText editText) {
        this.editText = editText;
        refreshIconState();
    }

    @Override
    public void setUp() {
        // Input types are compared for exact equality, so any other value leaves the current
        // transformation in place.
        if (editText != null && (editText.getInputType() == 16
                || editText.getInputType() == 128
                || editText.getInputType() == 144
                || editText.getInputType() == 224)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void tearDown() {
        if (editText != null) {
            // Unlike setUp, this step ignores the input type and applies masking to any attached
            // field.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
