/*
 * Constraint helper that reads the onShow and onHide flags from MotionHelper styled attributes and
 * stores a progress value. When ids are referenced, setProgress also resolves them to child views
 * through the parent ConstraintLayout and publishes the result in views. The parent type matters:
 * a ConstraintLayout is required when ids are referenced, and a ViewGroup otherwise.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressHelper extends ConstraintHelper implements MotionLayout.c {

    /**
     * Passes a null context to the superclass.
     */
    protected ProgressHelper() {
        super(null);
    }

    public boolean onShow;

    public boolean onHide;

    public float progress = 0;

    public float getProgress() {
        return progress;
    }

    @Override
    public final void init(AttributeSet attributeSet) {
        // Only the two MotionHelper flags are read, and absent attributes keep their current
        // values (false unless already set).
        super.init(attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleables.MotionHelper);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == Styleables.MotionHelper_onShow) {
                    onShow = obtainStyledAttributes.getBoolean(index, onShow);
                } else if (index == Styleables.MotionHelper_onHide) {
                    onHide = obtainStyledAttributes.getBoolean(index, onHide);
                }
            }
            // Recycling must come after every read, because the TypedArray cannot be used once it
            // is returned.
            obtainStyledAttributes.recycle();
        }
    }

    public View[] views;

    public void setProgress(float value) {
        this.progress = value;
        int i = 0;
        // With referenced ids, mViews is reallocated only when missing or sized differently from
        // mCount, so an unchanged count reuses the array.
        if (this.mCount > 0) {
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            View[] current = this.mViews;
            if (current == null || current.length != this.mCount) {
                this.mViews = new View[this.mCount];
            }
            for (int index = 0; index < this.mCount; index++) {
                int id = this.mIds[index];
                // Each id is looked up in the parent's mChildrenById, and an id with no matching
                // child leaves a null entry.
                this.mViews[index] = constraintLayout.mChildrenById.get(id);
            }
            // views shares the same array as mViews; it is not a copy.
            this.views = this.mViews;

            while (i < this.mCount) {
                View view = this.views[i];
                i++;
            }
            return;
        }

        // Without referenced ids, getParent must be a ViewGroup or the cast throws
        // ClassCastException.
        ViewGroup viewParent = (ViewGroup) getParent();
        int childCount = viewParent.getChildCount();
        while (i < childCount) {
            View childAt = viewParent.getChildAt(i);
            if ((childAt instanceof ProgressHelper)) {
                i++;
            } else i++;
        }
    }
}
