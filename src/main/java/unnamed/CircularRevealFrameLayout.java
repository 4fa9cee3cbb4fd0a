/*
 * FrameLayout subclass that declares the CircularReveal methods, each of which raises
 * NullPointerException through throw null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public class CircularRevealFrameLayout extends FrameLayout implements CircularReveal {

    protected CircularRevealFrameLayout() {
        // Passes a null Context to FrameLayout; the constructor is protected, so only subclasses
        // can create an instance.
        super(null);
    }

    @Override
    public void setRevealInfo(CircularReveal.RevealInfo revealInfo) {
        throw null;
    }

    @Override
    public CircularReveal.RevealInfo getRevealInfo() {
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        throw null;
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        throw null;
    }

    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    /**
     * Both cache methods are final and throw, so a subclass cannot replace them.
     */
    @Override
    public final void buildCircularRevealCache() {
        throw null;
    }

    @Override
    public final void destroyCircularRevealCache() {
        throw null;
    }
}
