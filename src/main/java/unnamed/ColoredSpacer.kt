/*
 * Draws a solid-colored vertical bar that fills the available height at a given width.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dp.Hairline becomes 1/density dp, which is one physical pixel. For example, at density 2.0 the
 * bar is 0.5.dp wide.
 */
@Composable
fun ColoredSpacer(
    modifier: Modifier = Modifier,
    width: Dp,
    color: Color
) = Box(
        modifier
            .then(
                Modifier.fillMaxHeight()
            )
            .width(
                if (width == Dp.Hairline) {
                    (1f / LocalDensity.current.density).dp
                } else {
                    // Any other width, including zero, is used exactly as passed.
                    width
                }
            )
            .background(
                color,
                RectangleShape
            )
    )
