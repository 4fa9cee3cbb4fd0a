/*
 * Pairs a material button with a progress bar, so code can pass both views around and reach them
 * as one object.
 */
package unnamed;

import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;

public final class ButtonProgressHolder {
    public final MaterialButton button;
    public final ProgressBar progressBar;

    public ButtonProgressHolder(MaterialButton materialButton, ProgressBar progressBar) {
        this.button = materialButton;
        this.progressBar = progressBar;
    }
}
