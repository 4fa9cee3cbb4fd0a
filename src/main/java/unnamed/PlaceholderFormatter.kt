/*
 * Builds log messages by replacing {} placeholders in a pattern with rendered arguments, and adds
 * index checks and a span test. format pulls a trailing Throwable off the argument array, then
 * walks the pattern left to right. It copies the text between placeholders and hands each argument
 * to deepAppend. deepAppend renders arrays element by element and guards nested object arrays
 * against cycles. The check functions throw on out-of-range indices and do not depend on
 * formatting.
 */
package unnamed

import android.text.Spanned

import java.util.HashMap

fun format(messagePattern: String?, args: Array<Any?>?): FormattingTuple {
    var argArray = args
    // A trailing Throwable is kept as the error that travels with the message rather than as a
    // placeholder argument.
    val throwable: Throwable? =
        if (argArray != null && argArray.isNotEmpty()) argArray[argArray.size - 1] as? Throwable else null
    if (throwable != null) {
        if (argArray == null || argArray.isEmpty()) {
            throw IllegalStateException("non-sensical empty or null argument array")
        }
        // Drops the Throwable from the arguments. For arguments of just [ex], trimmed has size 0,
        // so the copy is skipped and no placeholder gets filled.
        val trimmed = arrayOfNulls<Any>(argArray.size - 1)
        if (trimmed.size > 0) {
            System.arraycopy(argArray, 0, trimmed, 0, trimmed.size)
        }
        argArray = trimmed
    }
    if (messagePattern == null) {
        return FormattingTuple(null, throwable, argArray)
    }
    if (argArray == null) {
        return FormattingTuple(messagePattern, null, null)
    }

    val sb = StringBuilder(messagePattern.length + 50)
    var i = 0 // arg index
    var j = 0 // pattern index
    // i counts the arguments used and j is where copying resumes in the pattern. The loop stops
    // once every argument is used, so any later {} stays as literal text.
    while (i < argArray.size) {
        val idx = messagePattern.indexOf("{}", j)
        if (idx == -1) {
            // no more placeholders
            if (j == 0) {
                // no placeholders at all
                return FormattingTuple(messagePattern, throwable, argArray)
            } else {
                // Arguments beyond the last placeholder are ignored, and the rest of the pattern
                // is copied unchanged.
                sb.append(messagePattern, j, messagePattern.length)
                return FormattingTuple(sb.toString(), throwable, argArray)
            }
        } else {
            val escaped = idx != 0 && messagePattern[idx - 1] == '\\'
            if (escaped) {
                // A doubled backslash escapes itself: one backslash is kept and the argument still
                // fills the placeholder.
                if (idx >= 2 && messagePattern[idx - 2] == '\\') {
                    sb.append(messagePattern, j, idx - 1)
                    deepAppend(sb, argArray[i], HashMap())
                } else {
                    // A single backslash makes the placeholder literal. The backslash is dropped
                    // and { is written, while j stops before } so the next copy emits it. i is
                    // decremented and then incremented again, so the argument waits for the next
                    // placeholder. For example, a \{} b {} with argument 5 gives a {} b 5.
                    --i
                    sb.append(messagePattern, j, idx - 1)
                    sb.append('{')
                    j = idx + 1
                    ++i
                    continue
                }
            } else {
                sb.append(messagePattern, j, idx)
                deepAppend(sb, argArray[i], HashMap())
            }
            // Skips both placeholder characters and moves on to the next argument.
            j = idx + 2
            ++i
        }
    }
    sb.append(messagePattern, j, messagePattern.length)
    return FormattingTuple(sb.toString(), throwable, argArray)
}

/**
 * Accepts 0 until size, so an index equal to size throws; this suits element access.
 */
fun checkIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Also accepts an index equal to size, which is a valid end or insertion position.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Bounds are checked before order. So checkRange(-1, 0, 5) throws IndexOutOfBoundsException, while
 * checkRange(3, 2, 5) throws IllegalArgumentException. An empty range such as (5, 5, 5) passes.
 */
fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

/**
 * seenSet holds the object arrays on the current recursion path. Arrays compare by identity, so
 * the map acts as an identity set.
 */
fun deepAppend(buf: StringBuilder, o: Any?, seenSet: HashMap<Any?, Any?>) {
    if (o == null) {
        buf.append("null")
        return
    }
    if (o.javaClass.isArray) {
        when (o) {
            is BooleanArray -> {
                buf.append('[')
                for (j in o.indices) {
                    buf.append(o[j])
                    if (j != o.size - 1) {
                        buf.append(", ")
                    }
                }
                buf.append(']')
            }
            is ByteArray -> {
                buf.append('[')
                for (j in o.indices) {
                    // Bytes go through toInt so they print as numbers, and the short branch below
                    // does the same.
                    buf.append(o[j].toInt())
                    if (j != o.size - 1) {
                        buf.append(", ")
                    }
                }
                buf.append(']')
            }
            is CharArray -> {
                buf.append('[')
                for (j in o.indices) {
                    buf.append(o[j])
                    if (j != o.size - 1) {
                        buf.append(", ")
                    }
                }
                buf.append(']')
            }
            is ShortArray -> {
                buf.append('[')
                for (j in o.indices) {
                    buf.append(o[j].toInt())
                    if (j != o.size - 1) {
                        buf.append(", ")
                    }
                }
                buf.append(']')
            }
            is IntArray -> {
                buf.append('[')
                for (j in o.indices) {
                    buf.append(o[j])
                    if (j != o.size - 1) {
                        buf.append(", ")
                    }
                }
                buf.append(']')
            }
            is LongArray -> {
                buf.append('[')
                for (j in o.indices) {
                    buf.append(o[j])
                    if (j != o.size - 1) {
                        buf.append(", ")
                    }
                }
                buf.append(']')
            }
            is FloatArray -> {
                buf.append('[')
                for (j in o.indices) {
                    buf.append(o[j])
                    if (j != o.size - 1) {
                        buf.append(", ")
                    }
                }
                buf.append(']')
            }
            is DoubleArray -> {
                buf.append('[')
                for (j in o.indices) {
                    buf.append(o[j])
                    if (j != o.size - 1) {
                        buf.append(", ")
                    }
                }
                buf.append(']')
            }
            else -> {
                val arrayObject = o as Array<*>
                buf.append('[')
                // An array that already encloses itself prints as [...] instead of recursing
                // forever. Removing it afterwards lets the same array print in full at sibling
                // positions.
                if (!seenSet.containsKey(arrayObject)) {
                    seenSet[arrayObject] = null
                    for (j in arrayObject.indices) {
                        deepAppend(buf, arrayObject[j], seenSet)
                        if (j != arrayObject.size - 1) {
                            buf.append(", ")
                        }
                    }
                    seenSet.remove(arrayObject)
                } else {
                    buf.append("...")
                }
                buf.append(']')
            }
        }
    } else {
        // A throwing toString is reported and replaced by a marker, so one bad argument does not
        // lose the whole message.
        try {
            buf.append(o.toString())
        } catch (t: Throwable) {
            ErrorReporter.report("SLF4J: Failed toString() invocation on an object of type [" + o.javaClass.name + "]", t)
            buf.append("[FAILED toString()]")
        }
    }
}

fun hasSpan(spanned: Spanned, spanClass: Class<*>): Boolean {
    // nextSpanTransition returns the limit when no span of that class starts or ends in range, so
    // any smaller result means one exists. Starting at -1 lets a span that begins at offset 0
    // count.
    return spanned.nextSpanTransition(-1, spanned.length, spanClass) != spanned.length
}
