/*
 * Animates a multi-component vector by asking specs for the FloatAnimationSpec of each index and
 * running every component through it on its own. Value, velocity and end velocity are written into
 * three vectors created on first use and reused on every later call, so callers get the same
 * mutable object back each time and must copy it to keep an earlier result. The secondary
 * constructor gives every index one shared spec.
 */
package unnamed

import kotlin.math.max

/**
 * [FlagProvider] that animates each component of a vector with the
 * [FloatAnimationSpec] given for its index.
 */
class VectorAnimationController<V : AnimationVector>(
    val specs: IndexedProvider
) : FlagProvider<V> {

    /**
     * Loop bounds come from these cached vectors, so later arguments need at least as many
     * components as those used when each vector was first created.
     */
    lateinit var valueVector: V
    lateinit var velocityVector: V
    lateinit var endVelocityVector: V

    constructor(spec: FloatAnimationSpec) : this(object : IndexedProvider {
        override fun get(index: Int): FloatAnimationSpec = spec
    })

    @Suppress("UNCHECKED_CAST")
    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, Animation: V): V {
        if (!::valueVector.isInitialized)
            valueVector = initialValue.newVector() as V
        for (i in 0 until valueVector.size())
            valueVector.set(
                i,
                specs[i].getValueFromNanos(
                    playTimeNanos,
                    initialValue[i],
                    targetValue[i],
                    Animation[i]
                )
            )
        return valueVector
    }

    @Suppress("UNCHECKED_CAST")
    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, targetValue: V, Animation: V): V {
        // Both velocity vectors are shaped from the Animation argument, while valueVector is
        // shaped from initialValue.
        if (!::velocityVector.isInitialized)
            velocityVector = Animation.newVector() as V
        for (i in 0 until velocityVector.size())
            velocityVector.set(
                i,
                specs[i].getVelocityFromNanos(
                    playTimeNanos,
                    initialValue[i],
                    targetValue[i],
                    Animation[i]
                )
            )
        return velocityVector
    }

    /**
     * The max of the durations from all the underlying [FloatAnimationSpec]s
     */
    override fun getDurationNanos(initialValue: V, targetValue: V, Animation: V): Long {
        // Starting from 0 makes a zero-component vector last 0 nanos; e.g. component durations of
        // 300_000_000 and 500_000_000 give 500_000_000.
        var maxDuration = 0L
        // Unlike the other methods, this bound comes from initialValue rather than a cached
        // vector.
        for (i in 0 until initialValue.size())
            maxDuration =
                max(
                    maxDuration,
                    specs[i].getDurationNanos(
                        initialValue[i],
                        targetValue[i],
                        Animation[i]
                    )
                )
        return maxDuration
    }

    @Suppress("UNCHECKED_CAST")
    override fun getTargetVelocity(initialValue: V, targetValue: V, Animation: V): V {
        if (!::endVelocityVector.isInitialized)
            endVelocityVector = Animation.newVector() as V
        for (i in 0 until endVelocityVector.size())
            endVelocityVector.set(
                i,
                specs[i].getEndVelocity(
                    initialValue[i],
                    targetValue[i],
                    Animation[i]
                )
            )
        return endVelocityVector
    }
}
