package unnamed

// The Int argument is accepted but not stored.
class LongPair( val first: Long,  extra: Int,  val second: Long)
