/*
 * Callback attached to a floating action button. When invoked with the button, it moves the button
 * horizontally to the offset the bottom bar gives for the stored index. It then registers a
 * further nested callback on that same button.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomBarTranslator extends FloatingActionButton.a {

    public final BottomAppBar bottomBar;

    public final int fabIndex;

    public BottomBarTranslator(BottomAppBar bottomAppBar, int i) {
        bottomBar = bottomAppBar;
        fabIndex = i;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        floatingActionButton.setTranslationX(bottomBar.B(fabIndex));
        floatingActionButton.m(new FloatingActionButton.a() {
            @Override
            public final void b() {
                BottomAppBar bar = BottomBarTranslator.this.bottomBar;
                int i = BottomAppBar.a1;
            }
        }, true);
    }
}
