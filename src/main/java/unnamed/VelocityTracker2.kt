/*
 * Fills one reusable vector with a velocity for each dimension. Each end value goes to the
 * converter's estimator, and the estimate's sign, distance and duration combine with the elapsed
 * frame time through the fling spline. The same vector object is returned on every call.
 */
package unnamed

/**
 * Computes a velocity vector from the fling estimate of [converter] for each
 * dimension of an [AnimationVector].
 *
 * @param converter The [VelocityConverter] that estimates the fling of each dimension
 */
class VelocityTracker2<V : AnimationVector>(val converter: VelocityConverter) {
    lateinit var startVector: V
    lateinit var endVector: V
    lateinit var velocityVector: V

    val velocityThreshold = 0f

    fun updateVelocity(
        deltaTimeNanos: Long,
        velocity: V,
        endAnimation: V,
    ): V {
        // Created on the first call from the velocity argument's newVector; later calls overwrite
        // this same vector.
        if (!::velocityVector.isInitialized) velocityVector = velocity.newVector() as V
        val size = velocityVector.size()
        for (i in 0 until size) {
            val currentVelocityVector = velocityVector
            val targetValue = endAnimation.get(i)
            val frameTimeFraction =
                deltaTimeNanos / 1000000L
            val currentVelocity = converter.estimator
                .estimate(targetValue)
            val animationNanos = currentVelocity.duration
            // A duration of zero or less uses a scale of 1 instead of dividing.
            val scaleFactor = if (animationNanos > 0L) {
                frameTimeFraction.toFloat() / animationNanos
            } else {
                1f
            }
            // Sign of the estimated velocity × the spline's velocity coefficient at scaleFactor ×
            // distance ÷ duration × 1000.
            val newVelocity = Math.signum(currentVelocity.velocity) * FlingSpline
                .position(scaleFactor)
                .velocityCoefficient * currentVelocity.distance / animationNanos * 1000f
            currentVelocityVector.set(i, newVelocity)
        }

        val result = velocityVector
        return result
    }
}
