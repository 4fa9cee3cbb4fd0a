/*
 * Draws an indeterminate circular progress indicator on a Canvas sized by IndicatorSize. Three
 * infinite transitions, each with a 6000 ms cycle, drive the rotation of the whole drawing, the
 * sweep of the background track, and the start angle and sweep of the coloured arc. Both arcs are
 * drawn with drawIndicator, which insets the arc by half the stroke width so that the stroke stays
 * inside the canvas.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Implement the Indeterminate progress when animates continuously until the operation is completed.
 *
 * @param modifier the [Modifier] to be applied to this layout node
 * @param color color of the progress stroke
 * @param strokeWidth stroke width for the progress stroke
 * @param trackColor color of the background track
 * @param strokeCap stroke cap for the progress arc
 * @param diameter diameter for the progress indicator
 */
@Composable
fun IndeterminateProgress(
    modifier: Modifier = Modifier,
    color: Color = ThemeColors.fromToken(IndicatorColorTokens.indicatorColor),
    strokeWidth: Dp = IndicatorDefaults.strokeWidth,
    trackColor: Color = Color.g,
    strokeCap: StrokeCap = IndicatorDefaults.strokeCap,
    diameter: Dp = IndicatorDefaults.diameter,
) {
    // The width is converted from dp to pixels with the current density; at density 2, a 4 dp
    // width becomes an 8 px stroke.
    val stroke =
        Stroke(
            width = with(LocalDensity.current) { strokeWidth.toPx() },
            cap = strokeCap
        )

    val infiniteTransition = rememberInfiniteTransition()
    // Rotation runs linearly from 0 to 1080 degrees over 6000 ms and then restarts, so the drawing
    // turns three full times per cycle, 180 degrees per second.
    val currentRotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 3f * 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 6000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    val arcRotationMultiplier by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 6000
                // At 3000 ms the track sweep is only 0.5 degrees, so the track stays nearly
                // invisible for the first half of the cycle and then opens to the full 360 degrees
                // by 6000 ms before restarting at 0.
                0.5f at 3000 with IndicatorEasing
            }
        ), label = ""
    )

    val currentRotationAngleOffset: Float by infiniteTransition.animateFloat(
        initialValue = 0.1f,
        targetValue = 0.87f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 6000
                // The offset rises from 0.1 to 0.87 by 3000 ms and returns to 0.1 at 6000 ms, so
                // it matches its initial value when the cycle restarts.
                0.87f at 3000 with IndicatorEasing
                0.1f at 6000
            }
        ), label = ""
    )

    Canvas(
        modifier
            .progressSemantics()
            .size(IndicatorSize)
    ) {
        // Both arcs are drawn inside rotate, so they turn together about the canvas centre.
        rotate(degrees = currentRotation) {
            val indicatorProgress = currentRotationAngleOffset
            // Background track
            drawIndicator(
                startAngle = 0f,
                sweep = arcRotationMultiplier,
                color = trackColor,
                stroke = stroke
            )
            // Logic for the actual indicator
            val startAngle = currentRotationAngleOffset * 360f
            // indicatorProgress is the same value as the offset, so the start angle and the sweep
            // are equal: at 0.5 both are 180 degrees and the arc runs from 180 to 360.
            val sweep = indicatorProgress * 360f
            drawIndicator(
                startAngle = startAngle,
                sweep = sweep,
                color = color,
                stroke = stroke
            )
        }
    }
}


fun DrawScope.drawIndicator(
    startAngle: Float,
    sweep: Float,
    color: Color,
    stroke: Stroke
) {
    val diameterOffset = stroke.width / 2
    // Only size.width is used, so the arc box stays square. For example, a 100 px canvas with an 8
    // px stroke gives a box at (4, 4) of size 92, so the outer edge of the stroke touches the
    // canvas edge.
    val arcDimen = size.width - 2 * diameterOffset
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset(diameterOffset, diameterOffset),
        size = Size(arcDimen, arcDimen),
        style = stroke
    )
}

val IndicatorEasing = MotionTokens.indicatorEasing

val IndicatorSize = SpacingTokens.indicatorSize
