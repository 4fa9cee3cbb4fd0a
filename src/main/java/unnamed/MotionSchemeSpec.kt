/*
 * Maps a motion scheme key token to the matching spatial or effects spec of the motion scheme read
 * from the current composition.
 */
package unnamed

import androidx.compose.material3.tokens.MotionSchemeKeyTokens
import androidx.compose.runtime.Composable

@Composable
internal fun motionSpec(key: MotionSchemeKeyTokens): TypedSource {
    val motionScheme = MotionSchemeLocals.LocalMotionScheme.current
    // The when has no else branch, so it must name every key token to compile.
    return when (key) {
        MotionSchemeKeyTokens.DefaultSpatial -> motionScheme.defaultSpatial()
        MotionSchemeKeyTokens.FastSpatial -> motionScheme.fastSpatial()
        MotionSchemeKeyTokens.SlowSpatial -> motionScheme.slowSpatial()
        MotionSchemeKeyTokens.DefaultEffects -> motionScheme.defaultEffects()
        MotionSchemeKeyTokens.FastEffects -> motionScheme.fastEffects()
        MotionSchemeKeyTokens.SlowEffects -> motionScheme.slowEffects()
    }
}
