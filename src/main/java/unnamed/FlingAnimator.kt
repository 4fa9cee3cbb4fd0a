package unnamed

import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$a`

/**
 * [FlingAnimator] performs a fling for the given fling animation state.
 */
interface FlingAnimator {

    /**
     * Performs the fling for [state], starting with [initialVelocity].
     *
     * @param state the fling animation state
     * @param initialVelocity the velocity the fling starts with
     *
     * @return the velocity left over once the fling has ended
     */
    suspend fun fling(state: `ScrollingLogic$doFlingAnimation$2$a`, initialVelocity: Float): Float

}
