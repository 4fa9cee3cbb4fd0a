/*
 * Click listener that forwards every click to the held active-call fragment's handleButtonClick,
 * ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.torrovo.ngtc.activecall.view.ActiveCallFragment;

public final class ActiveCallClickListener3 implements View.OnClickListener {
    public final ActiveCallFragment fragment;

    public ActiveCallClickListener3(ActiveCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleButtonClick();
    }
}
