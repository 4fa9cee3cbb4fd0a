/*
 * Holds the sheet's root and its three option texts, passed in already found; it inflates nothing.
 * All four fields are public and final, and getRoot returns the same root field.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The change-of-picture sheet's views (layout fragment_change_picture_bottom_dialog), looked up by
 * ChangePictureBottomDialogFragment.
 */
public final class FragmentChangePictureBottomDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView removePictureOption;
    public final TextView takePictureOption;
    public final TextView uploadPictureOption;

    /**
     * Stores each view as given, in parameter order.
     */
    public FragmentChangePictureBottomDialogBinding(LinearLayout root, TextView removePictureOption,
            TextView takePictureOption, TextView uploadPictureOption) {
        this.root = root;
        this.removePictureOption = removePictureOption;
        this.takePictureOption = takePictureOption;
        this.uploadPictureOption = uploadPictureOption;
    }

    /**
     * Returns the sheet's LinearLayout root that the constructor received.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
