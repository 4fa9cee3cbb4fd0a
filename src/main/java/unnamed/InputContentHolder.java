/*
 * Wraps an InputContentInfo in an inner holder, which sits inside an outer holder; both fields are
 * final, so the wrapped objects are fixed at construction.
 */
package unnamed;

import android.view.inputmethod.InputContentInfo;

public final class InputContentHolder {
    public final InputContentInfoHolder content;

    public InputContentHolder(InputContentInfoHolder info) {
        this.content = info;
    }

    public static final class InputContentInfoHolder {
        public final InputContentInfo info;

        public InputContentInfoHolder(InputContentInfo inputInfo) {
            this.info = inputInfo;
        }
    }
}
