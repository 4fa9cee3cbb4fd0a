/*
 * Tracks the visibility last requested through the public setter apart from changes made
 * internally.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that remembers the visibility last set through {@link #setVisibility(int)}.
 */
@SuppressLint("AppCompatCustomView")
public class UserVisibleImageButton extends ImageButton {

    public int userSetVisibility;

    public UserVisibleImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setVisibility(int visibility) {
        // Every outside call is recorded.
        setVisibilityInternal(visibility, true);
    }

    /**
     * Passing false changes what is shown but keeps the recorded value, so a button hidden this
     * way still reports the requested visibility.
     */
    public final void setVisibilityInternal(int visibility, boolean isUserControlled) {
        super.setVisibility(visibility);
        if (isUserControlled) {
            userSetVisibility = visibility;
        }
    }

    public UserVisibleImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Takes the visibility left after the super constructor, overwriting anything the override
        // recorded during it.
        userSetVisibility = getVisibility();
    }

    public final int getUserSetVisibility() {
        return userSetVisibility;
    }
}
