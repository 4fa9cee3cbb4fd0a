package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The app's bottom sheets (the report-issue sheet, the change of picture): Material's BottomSheetDialogFragment. */
typealias BaseBottomSheetDialogFragment = BottomSheetDialogFragment
