/*
 * Groups a background color int with two ColorStateLists, used for control background and icon
 * tinting.
 */
package unnamed

import android.content.res.ColorStateList

data class CallScreenColors(
    val backgroundColor: Int,
    val controlBackgroundTintList: ColorStateList,
    val controlIconTintList: ColorStateList
)
