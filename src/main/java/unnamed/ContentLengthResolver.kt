/*
 * Resolves an HTTP message's body length from its headers, returning -2 for a chunked body, the
 * parsed length, or -1 when no length can be determined. The companion also carries static helpers
 * that do not depend on that logic: a StringBuilder append helper, a suspend bridge for a Google
 * Play services Task, a Drawable-to-Painter converter, and fixed-size arithmetic on little-endian
 * int arrays of five words, or ten for double-width products. The arithmetic helpers share the
 * limb constants. multiply, square and squareTimes build a ten-word product and hand it to reduce,
 * which folds it back to five words.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.painter.Painter
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import org.apache.http.HttpException
import org.apache.http.ParseException
import org.apache.http.ProtocolException

/**
 * Decides the content length of a message from its headers.
 *
 * A Transfer-Encoding header takes precedence over Content-Length: if its last coding is
 * "chunked" the result is -2, otherwise -1. Without it, the last parsable non-negative
 * Content-Length value is used; in every other case the result is -1.
 */
open class ContentLengthResolver : MessageLengthStrategy, Provider<Any> {
    companion object {
        @JvmField
        val INSTANCE = ContentLengthResolver()

        @JvmField
        val ALTERNATE_INSTANCE = ContentLengthResolver()

        /**
         * Appends obj through transform's result when a transform is given, and otherwise by type.
         * A null obj goes through append(CharSequence?), which writes the text "null". A Char is
         * appended as a single character rather than through toString.
         */
        @JvmStatic
        fun appendValue(
            builder: StringBuilder,
            obj: Any?,
            transform: Function1Callback?
        ) {
            if (transform != null) {
                // The transform's result must be a CharSequence or null, or the cast throws
                // ClassCastException.
                builder.append(transform.invoke(obj) as CharSequence?)
            } else if (obj == null || obj is CharSequence) builder.append(obj as CharSequence?) else if (obj is Char) builder.append(
                obj as Char
            ) else builder.append(obj.toString())
        }

        /**
         * Five-word little-endian bound that reduce, mulSmall and reduceIfNeeded compare against,
         * only after finding the top word all ones (-1).
         */
        @JvmField
        val PRIME_LIMBS =
            intArrayOf(-21389, -2, -1, -1, -1)

        /**
         * Ten-word bound used by reduceFinal, compared only when z[9] is all ones.
         */
        @JvmField
        val ORDER_LIMBS =
            intArrayOf(457489321, 42778, 1, 0, 0, -42778, -3, -1, -1, -1)

        /**
         * Seven words that reduceFinal adds into the low seven words of z before carrying into the
         * rest.
         */
        @JvmField
        val INVERSE_LIMBS =
            intArrayOf(-457489321, -42779, -2, -1, -1, 42777, 2)

        /**
         * Returns a finished task's outcome at once without suspending. Otherwise it suspends
         * until the completion listener resumes the continuation.
         */
        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? {
            val exception: Exception?
            return if (task.isComplete) {
                // The exception is checked before cancellation, so a failed task rethrows its own
                // exception rather than a CancellationException.
                exception = task.exception
                if (exception == null) {
                    if (task.isCanceled) {
                        throw CancellationException("Task " + task + " was cancelled normally.")
                    } else {
                        task.result
                    }
                } else {
                    throw exception
                }
            } else {
                // Resumption, with either a value or an error, is left to
                // ContinuationCompleteListener once the task completes.
                suspendCancellableCoroutine<Any?> { cancellableContinuation ->
                    task.addOnCompleteListener(ImmediateExecutor.INSTANCE, ContinuationCompleteListener(cancellableContinuation))
                }
            }
        }

        /**
         * Chooses a painter by drawable type: bitmaps and plain colours get dedicated painters,
         * null becomes a solid painter of ColorConstants.DEFAULT_COLOR, and anything else is
         * wrapped.
         */
        @JvmStatic
        fun toPainter(drawable: Drawable?): Painter {
            return if (drawable is BitmapDrawable) {
                val bitmap = BitmapWrapper(drawable.bitmap)
                BitmapImagePainter(bitmap)
            } else if (drawable is ColorDrawable) {
                val color = ColorValues.fromArgb(drawable.color)
                SolidColorPainter(color)
            } else if (drawable == null) {
                val color = ColorConstants.DEFAULT_COLOR
                SolidColorPainter(color)
            } else {
                // mutate() gives the wrapped drawable its own state, so later changes to it do not
                // leak into other drawables loaded from the same resource.
                val mutated = drawable.mutate()
                DrawableWrapperPainter(mutated)
            }
        }

        /**
         * Returns -1 when all five words are zero and 0 otherwise, without branching on the data.
         */
        @JvmStatic
        fun isZero(a: IntArray): Int {
            var result = 0
            for (i in 0 until 5) {
                result = result or a[i]
            }
            // For an OR of 0: ((0 ushr 1) or 0) - 1 = -1, and shr 31 keeps -1. For any nonzero r,
            // (r ushr 1) or (r and 1) is positive, so subtracting 1 leaves a non-negative value
            // and shr 31 gives 0.
            return (((result ushr 1) or (result and 1)) - 1) shr 31
        }

        /**
         * FieldOps.mul fills a fresh ten-word buffer, and reduce folds that buffer into the five
         * words of r.
         */
        @JvmStatic
        fun multiply(a: IntArray, b: IntArray, r: IntArray) {
            val wide = IntArray(10)
            FieldOps.mul(a, b, wide)
            reduce(wide, r)
        }

        /**
         * Folds a ten-word value into five. Each upper word x at position 5+k adds 21389·x at word
         * k and x at word k+1. 64-bit accumulators carry the high 32 bits into the next step, and
         * what spills past word 4 is folded the same way a second time.
         */
        @JvmStatic
        fun reduce(xx: IntArray, z: IntArray) {
            // Masking reads each word as unsigned, so a word of -1 counts as 4294967295.
            val x08 = xx[0].toLong() and 0xFFFFFFFFL
            val x18 = xx[1].toLong() and 0xFFFFFFFFL
            val x28 = xx[2].toLong() and 0xFFFFFFFFL
            val x38 = xx[3].toLong() and 0xFFFFFFFFL
            val x48 = xx[4].toLong() and 0xFFFFFFFFL
            val x59 = xx[5].toLong() and 0xFFFFFFFFL
            val x69 = xx[6].toLong() and 0xFFFFFFFFL
            val x79 = xx[7].toLong() and 0xFFFFFFFFL
            val x89 = xx[8].toLong() and 0xFFFFFFFFL
            val x99 = xx[9].toLong() and 0xFFFFFFFFL

            // Folds the upper five words into the lower five.
            var cc: Long = (21389L * x59) + x08
            z[0] = cc.toInt()
            cc = (21389L * x69) + x59 + x18 + (cc ushr 32)
            z[1] = cc.toInt()
            cc = (21389L * x79) + x69 + x28 + (cc ushr 32)
            z[2] = cc.toInt()
            cc = (21389L * x89) + x79 + x38 + (cc ushr 32)
            z[3] = cc.toInt()
            cc = (21389L * x99) + x89 + x48 + (cc ushr 32)
            z[4] = cc.toInt()

            // Folds the remaining overflow once more.
            cc = (cc ushr 32) + x99
            // The leftover can exceed 32 bits, so it is split into low and high halves, and each
            // half is folded in at its own word offset.
            val low = cc and 0xFFFFFFFFL
            val high = cc ushr 32
            cc = (21389L * low) + (0xFFFFFFFFL and z[0].toLong())
            z[0] = cc.toInt()
            cc = (21389L * high) + low + (0xFFFFFFFFL and z[1].toLong()) + (cc ushr 32)
            z[1] = cc.toInt()
            cc = high + (0xFFFFFFFFL and z[2].toLong()) + (cc ushr 32)
            z[2] = cc.toInt()
            cc = (cc ushr 32) + (0xFFFFFFFFL and z[3].toLong())
            z[3] = cc.toInt()
            // A carry out of word 3 is passed to FieldMath.incAt starting at word 4. If that
            // reports overflow, or the top word is all ones and z is at least PRIME_LIMBS,
            // FieldMath.add33To is applied once with 21389.
            if ((if (cc ushr 32 == 0L) 0 else FieldMath.incAt(z, 5, 4)) != 0
                || z[4] == -0x1 && FieldOps.gte(z, PRIME_LIMBS)
            ) {
                FieldMath.add33To(z, 5, 21389)
            }
        }

        /**
         * Adds c in the same folded form that reduce uses for overflow: 21389·c at word 0 and c at
         * word 1, carried upward. When c is 0, the addition is skipped but the final PRIME_LIMBS
         * check still runs.
         */
        @JvmStatic
        fun mulSmall(z: IntArray, c: Int) {
            if (c != 0) {
                val cl = c.toLong() and 0xFFFFFFFFL
                var cc = (21389L * cl) + (0xFFFFFFFFL and z[0].toLong())
                z[0] = cc.toInt()
                cc = cl + (0xFFFFFFFFL and z[1].toLong()) + (cc ushr 32)
                z[1] = cc.toInt()
                cc = (cc ushr 32) + (0xFFFFFFFFL and z[2].toLong())
                z[2] = cc.toInt()
                // A carry into word 3 is continued by incAt. On overflow, add33To is applied and
                // the method returns without the PRIME_LIMBS check.
                if ((if (cc ushr 32 != 0L) FieldMath.incAt(z, 5, 3) else 0) != 0) {
                    FieldMath.add33To(z, 5, 21389)
                    return
                }
            }
            if (z[4] != -0x1 || !FieldOps.gte(z, PRIME_LIMBS)) {
                return
            }
            FieldMath.add33To(z, 5, 21389)
        }

        /**
         * Fills z through FieldMath.shiftUpBit from xx. Then add33To with 21389 is applied once if
         * that call reports a carry, or if z's top word is all ones and z is at least PRIME_LIMBS.
         */
        @JvmStatic
        fun reduceIfNeeded(xx: IntArray, z: IntArray) {
            var isWholePrime: Boolean
            isWholePrime = FieldMath.shiftUpBit(5, 0, xx, z) != 0
                    || (z[4] == -0x1 && FieldOps.gte(z, PRIME_LIMBS))
            if (isWholePrime) {
                FieldMath.add33To(z, 5, 21389)
            }
        }

        /**
         * Accumulates FieldOps.mulAddTo(x, n) into the ten-word z. When that carries out, or z[9]
         * is all ones and z is at least ORDER_LIMBS, INVERSE_LIMBS is added to the low seven
         * words, and any carry from that addition is propagated from word 7 upward.
         */
        @JvmStatic
        fun reduceFinal(x: IntArray, n: IntArray, `z`: IntArray) {
            if ((FieldOps.mulAddTo(x, n, `z`) != 0
                        || (`z`[9] == -0x1 && FieldMath.gte(10, `z`, ORDER_LIMBS)))
                && (FieldMath.addTo(7, INVERSE_LIMBS, `z`) != 0)
            ) {
                FieldMath.propagateCarry(`z`, 10, 7)
            }
        }

        /**
         * Squares xx into a ten-word buffer and reduces the result into zz.
         */
        @JvmStatic
        fun square(xx: IntArray, zz: IntArray) {
            val wide = IntArray(10)
            FieldOps.square(xx, wide)
            reduce(wide, zz)
        }

        /**
         * Squares k times in a row, reusing one ten-word buffer. Each pass reduces before squaring
         * the reduced zz again, so k = 3 squares three times. The body runs before k is tested, so
         * a k of 0 or less still squares once.
         */
        @JvmStatic
        fun squareTimes(k: Int, xx: IntArray, zz: IntArray) {
            var k = k
            val wide = IntArray(10)
            FieldOps.square(xx, wide)
            while (true) {
                reduce(wide, zz)
                if (--k > 0) {
                    FieldOps.square(zz, wide)
                } else {
                    break
                }
            }
        }

        /**
         * Computes x minus y into z through FieldOps.sub. A nonzero return from that call triggers
         * FieldMath.sub33From with 21389 on z.
         */
        @JvmStatic
        fun addCarry(x: IntArray, y: IntArray, `z`: IntArray) {
            val carry = FieldOps.sub(x, y, `z`)
            if (carry != 0) {
                FieldMath.sub33From(`z`, 5, 21389)
            }
        }
    }

    @Throws(HttpException::class)
    override fun contentLength(message: HeaderMessage): Long {
        ArgChecks.notNull(message, "HTTP message");
        val transferEncoding = message.getFirstHeader("Transfer-Encoding")

        // Transfer-Encoding, when present, is used and Content-Length is ignored.
        if (transferEncoding != null) {
            // An element parse failure is rethrown as ProtocolException carrying the raw header,
            // so a malformed value surfaces as a protocol error.
            val codecs = try {
                transferEncoding.getElements()
            } catch (e: ParseException) {
                throw ProtocolException(
                    "Invalid Transfer-Encoding header value: $transferEncoding",
                    e
                )
            }

            // A whole value of "identity", in any case, returns -1 before the chunked test is
            // reached.
            if ("identity".equals(transferEncoding.getValue(), ignoreCase = true)) {
                return -1L
            }

            // Only the last coding decides whether the body is chunked.
            if (codecs.size > 0 && "chunked".equals(
                    codecs[codecs.size - 1].getName(),
                    ignoreCase = true
                )
            ) {
                // "gzip, chunked" ends with chunked and yields -2. "chunked, gzip" yields -1, as
                // does an empty element list.
                return -2L
            } else {
                return -1L
            }
        }
        val contentLengthValue = message.getFirstHeader("Content-Length")

        // If Content-Length is set, the last header with a parsable value is used.
        if (contentLengthValue != null) {
            var contentLength = -1L

            val contentLengthheaders = message.getHeaders("Content-Length")
            // Headers are scanned from last to first. Unparsable values are skipped, and the first
            // value that parses ends the search. With values "10" then "abc", the result is 10.
            // With "10" then "-5", -5 is parsed and the result is -1.
            for (i in contentLengthheaders.indices.reversed()) {
                val contentLengthHeader = contentLengthheaders[i]
                try {
                    contentLength = java.lang.Long.parseLong(contentLengthHeader.getValue())
                    break
                } catch (e: NumberFormatException) {
                    continue
                }
            }
            return if (contentLength >= 0) contentLength else -1L
        }

        // Neither Transfer-Encoding nor Content-Length is set.
        return -1L
    }

    /**
     * Supplies a LinkedHashSet, which keeps insertion order.
     */
    override fun createSet(): Any = LinkedHashSet<Any>()
}
