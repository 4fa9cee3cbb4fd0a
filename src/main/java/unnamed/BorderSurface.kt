package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTonalElevationEnabled
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ln

/**
 * The accumulated tonal elevation of the enclosing surfaces.
 */
val LocalSurfaceElevation =
    compositionLocalOf { 0.dp }

/**
 * A surface that provides its content color and accumulated elevation to its content.
 *
 * @param modifier Modifier to apply to the surface.
 * @param shape Shape of the surface (default is a rectangle).
 * @param color Background color of the surface.
 * @param contentColor Color provided to the content.
 * @param tonalElevation Elevation added to the enclosing elevation.
 * @param shadowElevation Elevation of the surface's shadow.
 * @param content Composable content to be displayed inside the surface.
 */
@Composable
fun BorderedBox(
    modifier: Modifier = Modifier,
    shape: Shape =
        RectangleShape,
    color: Color =
        MaterialTheme.colorScheme.surface,
    contentColor: Color =
        contentColorFor(
            color
        ),
    tonalElevation: Dp =
        0.dp,
    shadowElevation: Dp =
        0.dp,
    content: @Composable () -> Unit
) {
    // Elevations accumulate, e.g. a 2 dp surface inside a 3 dp one reports 5 dp to nested content
    // and uses 5 dp for its own tint.
    val absoluteElevation =
        tonalElevation + LocalSurfaceElevation.current
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalSurfaceElevation provides absoluteElevation
    ) {
        // This variant never draws a border, so null is passed.
        BorderedBoxContent(
            modifier,
            shape,
            color,
            absoluteElevation,
            null,
            shadowElevation,
            content
        )
    }
}

@Composable
fun BorderedSurface(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    shape: Shape,
    color: Color,
    contentColor: Color,
    shadowElevation: Dp =
        0.dp,
    border: BorderStroke?,
    interactionSource: MutableInteractionSource?,
    content: @Composable () -> Unit
) {
    // When no source is passed, a remembered one is used, so the same instance survives
    // recomposition.
    val source =
        interactionSource ?: remember { MutableInteractionSource() }
    // This surface adds no tonal elevation of its own and passes the enclosing value on unchanged.
    val absoluteElevation =
        LocalSurfaceElevation.current
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalSurfaceElevation provides absoluteElevation
    ) {
        BorderedSurfaceContent(
            modifier,
            shape,
            color,
            absoluteElevation,
            border,
            source,
            enabled,
            onClick,
            shadowElevation,
            content
        )
    }
}

/**
 * Layers apply outermost first: shadow, border, background, then clip. Only modifiers after this
 * one are clipped to the shape, and the shadow layer itself does not clip.
 */
fun Modifier.withBorder(
    shape: Shape,
    color: Color,
    border: BorderStroke?,
    elevation: Dp
) =
    then(
        if (elevation > 0.dp) {
            // A shadow layer is added only for positive elevation; zero or negative adds nothing.
            Modifier.graphicsLayer(
                shadowElevation = elevation.value,
                shape = shape,
                clip =
                false
            )
        } else {
            Modifier
        }
    )
        .then(
            border?.let {
                Modifier.border(
                    it.width,
                    it.brush,
                    shape
                )
            } ?: Modifier
        )
        .background(
            color,
            shape
        )
        .clip(shape)

/**
 * Resolves the final color to be used in a surface composable based on the given `color` and `tonalElevation`.
 *
 * If the `color` matches the scheme's surface color and tonal elevation is enabled,
 * the method computes a tinted color using an alpha derived from the provided `tonalElevation`.
 * Otherwise, it returns the provided `color` as-is.
 *
 * @param color The base color to be resolved.
 * @param tonalElevation The elevation value used to tint the surface color.
 * @return The resolved color for the surface.
 */
@Composable
fun resolveSurfaceColor(
    color: Color,
    tonalElevation: Dp
) = MaterialTheme.colorScheme.run {
    val tonalElevationEnabled = LocalTonalElevationEnabled.current
    // The tint applies only when the color equals the scheme's surface exactly. Any other color,
    // even a close one, passes through unchanged.
    if (color == surface && tonalElevationEnabled) {
        val elevationOverlayColor = surfaceTint

            // Zero is handled separately because the formula gives (ln 1 × 4.5 + 2) / 100 = 0.02,
            // a 2% tint.
            if (tonalElevation == 0.dp) {
                color // No overlay for zero elevation
            } else {
                // Example: 1 dp gives (0.693 × 4.5 + 2) / 100 ≈ 0.051, and 3 dp gives (1.386 × 4.5
                // + 2) / 100 ≈ 0.082.
                val foregroundAlpha =
                    ((ln(tonalElevation.value + 1) * 4.5f) + 2.0f) / 100.0f
                elevationOverlayColor
                    .copy(
                        alpha = foregroundAlpha
                    )
                    .compositeOver(
                        color
                    )
            }
        } else {
            color
        }
}
