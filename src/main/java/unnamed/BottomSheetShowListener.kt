/*
 * When a BottomSheetDialog is shown, gives its sheet view the rounded_bottom_sheet_background
 * drawable, loaded through the fragment's resources.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galdeto.unify.profile_page.profiles.ProfilePageFragment

class BottomSheetShowListener( private val fragment: ProfilePageFragment) :
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // Throws ClassCastException if this listener is set on any dialog that is not a
        // BottomSheetDialog.
        val d = dialogInterface as BottomSheetDialog
        val bottomSheetInternal: View? =
            d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        // When the sheet view is not found, the dialog keeps its default background.
        if (bottomSheetInternal != null) {
            bottomSheetInternal.setBackground(
                fragment.resources.getDrawable(
                    DrawableIds5.rounded_bottom_sheet_background,
                    null
                )
            )
        }
    }
}
