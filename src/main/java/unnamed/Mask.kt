package unnamed

/** A secret as logs may show it: only its last four characters. */
fun mask(value: String?): String = if (value == null) "null" else "***" + value.takeLast(4)

/** The same masking for a secret that is shown in the device's state. */
fun String.sensitiveInfo(): String = mask(this)

/** The same masking for a push token in the log. */
fun String.toLogString(): String = mask(this)
