/*
 * Binds a call-row layout by looking up its child views by ID. bind checks nine views in a fixed
 * order: an icon, a label and a touch area for each of the alternative number, desk phone and
 * unify phone rows. It keeps only the three touch areas, plus the root cast to ConstraintLayout.
 * The first missing view stops the lookup and ends in a NullPointerException that names that
 * view's resource.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CallRowBinding {
    /**
     * Only the touch areas are stored; the icons and labels are checked for presence and then
     * dropped.
     */
    public final View alternativeNumberTouchArea;
    public final View deskPhoneTouchArea;
    public final ConstraintLayout root;
    public final View unifyPhoneTouchArea;

    public CallRowBinding(View alternativeNumberTouchArea, View deskPhoneTouchArea, ConstraintLayout root, View unifyPhoneTouchArea) {
        this.alternativeNumberTouchArea = alternativeNumberTouchArea;
        this.deskPhoneTouchArea = deskPhoneTouchArea;
        this.root = root;
        this.unifyPhoneTouchArea = unifyPhoneTouchArea;
    }

    public static CallRowBinding bind(View rootView) {
        int id = ViewIds.alternativeNumber;
        // id is reassigned before every lookup, so when a lookup returns null the throw at the end
        // reports exactly that ID; the icon and label casts also check each view's type.
        if (((ImageView) ViewBindings.findChildViewById(rootView, id)) != null) {
            id = ViewIds.alternativeNumberLabel;
            if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                id = ViewIds.alternativeNumberTouchArea;
                View c2 = ViewBindings.findChildViewById(rootView, id);
                if (c2 != null) {
                    id = ViewIds.deskPhone;
                    if (((ImageView) ViewBindings.findChildViewById(rootView, id)) != null) {
                        id = ViewIds.deskPhoneLabel;
                        if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                            id = ViewIds.deskPhoneTouchArea;
                            View c3 = ViewBindings.findChildViewById(rootView, id);
                            if (c3 != null) {
                                // The root cast comes after the first six lookups, so a root that
                                // is not a ConstraintLayout is only detected once those views
                                // exist.
                                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                id = ViewIds.unifyPhone;
                                if (((ImageView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                    id = ViewIds.unifyPhoneLabel;
                                    if (((TextView) ViewBindings.findChildViewById(rootView, id)) != null) {
                                        id = ViewIds.unifyPhoneTouchArea;
                                        View c4 = ViewBindings.findChildViewById(rootView, id);
                                        if (c4 != null) {
                                            return new CallRowBinding(c2, c3, constraintLayout, c4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
