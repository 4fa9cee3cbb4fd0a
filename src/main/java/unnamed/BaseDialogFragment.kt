package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The app's bottom-sheet dialogs: Material's BottomSheetDialogFragment. */
typealias BaseDialogFragment = BottomSheetDialogFragment
