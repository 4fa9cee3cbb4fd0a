/*
 * Holds a FrameLayout and a ProgressBar together in final fields so they can be passed as one
 * value.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ProgressHolder {

    public final FrameLayout frame;

    public final ProgressBar progress;

    public ProgressHolder(FrameLayout frame, ProgressBar progress) {
        this.frame = frame;
        this.progress = progress;
    }
}
