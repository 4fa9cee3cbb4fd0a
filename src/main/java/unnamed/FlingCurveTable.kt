/*
 * The init block fills splineTable once. It bisects each of 100 evenly spaced inputs against the
 * first curve, then evaluates the second curve at the parameter it found. getFlingResult clamps
 * its input, picks a table cell and derives the cell's slope. It then passes the cell's start,
 * slope and sample to ColorInterpolator.interpolate.
 */
package unnamed

import kotlin.math.abs

// Cubic Bezier spline sampled at 101 evenly spaced inputs in 0..1,
// used to turn an input fraction into distance and velocity coefficients.
object FlingCurveTable {

    private val splineTable: FloatArray = FloatArray(101)

    init {
        // Table of the inverse curve; it is filled but never read
        val splineTime = FloatArray(101)
        // xMin and yMin carry over between iterations. Each curve rises with its parameter and
        // alpha only grows, so each new root is at least the previous one and the bisection can
        // start there.
        var xMin = 0f
        var yMin = 0f
        for (i in 0 until 100) {
            val alpha = i / 100f

            var xMax = 1f
            var x = 0f
            var tx = 0f
            var coef = 0f
            var cubic = 0f
            while (true) {
                x = (xMax - xMin) / 2f + xMin
                tx = 1f - x
                coef = x * 3f * tx
                cubic = x * x * x
                val xm = (x * 0.35000002f + tx * 0.175f) * coef + cubic
                if (abs(xm - alpha) < 1e-05) {
                    break
                }
                if (xm > alpha) {
                    xMax = x
                    continue
                }
                xMin = x
            }
            // The parameter that gives alpha on the first curve (control values 0.175 and 0.35) is
            // evaluated on a curve with control values 0.5 and 1.
            splineTable[i] = (tx * 0.5f + x) * coef + cubic

            var yMax = 1f
            var y = 0f
            var ty = 0f
            var yCoef = 0f
            var yCubic = 0f
            while (true) {
                y = (yMax - yMin) / 2f + yMin
                ty = 1f - y
                yCoef = y * 3f * ty
                yCubic = y * y * y
                val dy = (ty * 0.5f + y) * yCoef + yCubic
                if (abs(dy - alpha) < 1e-05) {
                    break
                }
                if (dy > alpha) {
                    yMax = y
                    continue
                }
                yMin = y
            }
            splineTime[i] = (y * 0.35000002f + ty * 0.175f) * yCoef + yCubic
        }
        // The loop covers only indices 0 to 99, so both curves end exactly at 1.
        splineTime[100] = 1f
        splineTable[100] = 1f
    }

    fun getFlingResult(percentDistance: Float): FlingResult {
        val distancePercentage = percentDistance.coerceIn(0f, 1f)
        // Index 100 is reached only when the clamped input is exactly 1, and that case returns
        // distance 1 with velocity 0.
        val index = (100f * distancePercentage).toInt()

        if (index >= 100) {
            return FlingResult(1f, 0f)
        }

        val tStart = index / 100f
        val value = splineTable[index]
        // This is the slope between neighbouring samples over a step of about 0.01. For input
        // 0.255: index 25, tStart 0.25, velocity = (splineTable[26] − splineTable[25]) / 0.01.
        val velocityPercentage = (splineTable[index + 1] - value) / ((index + 1) / 100f - tStart)
        return FlingResult(
            ColorInterpolator.interpolate(distancePercentage, tStart, velocityPercentage, value),
            velocityPercentage
        )
    }

    data class FlingResult(
        val distanceCoefficient: Float,
        val velocityCoefficient: Float
    )
}
