package unnamed

/**
 * Holds a growable vector of [TrackedEntry] items; three shared instances are provided.
 */
class HitPathTracker {
    /**
     * Three instances shared by every user, so their hitPath contents are shared too.
     */
    companion object Companion {
        val Initial = HitPathTracker()
        val Main = HitPathTracker()
        val Final = HitPathTracker()
    }

    /**
     * Starts with room for 16 entries.
     */
    val hitPath: ObjectVector<TrackedEntry> = ObjectVector(arrayOfNulls(16))
}
