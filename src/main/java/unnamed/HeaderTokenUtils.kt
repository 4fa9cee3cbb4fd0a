/*
 * Static helpers for three jobs: reading the platform emoji consistency set by reflection,
 * attaching Compose diagnostic errors to a throwable, and parsing header-style tokens from a
 * CharArrayBuffer. The two token readers share skipWhitespace and isEqualInt. Each reader moves
 * the caller's TokenCursor forward as it consumes characters. It stops on a character whose code
 * is set in the terminator BitSet, which bitSetOf builds, and leaves the cursor on that terminator
 * without consuming it.
 */
package unnamed

import android.annotation.SuppressLint
import android.org.apache.http.util.CharArrayBuffer
import androidx.compose.runtime.tooling.DiagnosticComposeException
import java.util.BitSet

object HeaderTokenUtils {

    @JvmStatic
    @get:SuppressLint("BanUncheckedReflection")
    val emojiConsistencySet: Set<*>
        get() = try {
            // Calls the platform's static getter by reflection; a null or non-Set result becomes
            // an empty set.
            val set = Class.forName("android.text.EmojiConsistency")
                .getMethod("getEmojiConsistencySet")
                .invoke(null)
                as? Set<*> ?: emptySet<Any>()
            // Only a set made up entirely of int arrays is accepted
            if (set.all { it is IntArray }) set else emptySet<Any>()
        } catch (throwable: Throwable) {
            // Any lookup or invocation failure, including the class not existing, yields an empty
            // set instead of propagating.
            emptySet<Any>()
        }

    /**
     * Returns true only when tx produced a non-empty list. If tx throws, the thrown error is still
     * attached to throwable, but the result is false. If a DiagnosticComposeException is already
     * attached, tx is never called.
     */
    @JvmStatic
    fun suppressComposeFailure(throwable: Throwable, tx: Function0<List<Throwable>>): Boolean {
        // 1. Skip if a diagnostic exception is already attached
        val composeAttached = ComposeStackTraces.sharedInstance.getSuppressed(throwable)
        val alreadySuppressed = composeAttached.any { it is DiagnosticComposeException }
        if (alreadySuppressed) {
            return false
        }
        // 2. Compute callback result
        var result = false
        val newErrors = try {
            val errors = tx()
            result = errors.isNotEmpty()
            // An empty list maps to null, so nothing is attached and false is returned.
            if (result) DiagnosticComposeException(errors) else null
        } catch (t: Throwable) {
            t
        }
        // 3. Attach result
        if (newErrors != null) {
            ExceptionUtils.addSuppressedIfDistinct(throwable, newErrors)
        }
        return result
    }

    /**
     * Sets one bit per given value, typically character codes used as terminators, e.g.
     * bitSetOf(';'.code, ','.code); a negative value makes BitSet.set throw
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun bitSetOf(vararg types: Int): BitSet {
        val result = BitSet()
        for (type in types) {
            result.set(type)
        }
        return result
    }

    @JvmStatic
    fun areIntsEqual(first: Int, second: Int): Boolean {
        return first == second
    }

    /**
     * True for space, tab, CR and LF, the separators both token readers collapse.
     */
    @JvmStatic
    fun isEqualInt(c: Char): Boolean {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n'
    }

    /**
     * Returns words with inner whitespace runs collapsed to one space and leading or trailing
     * whitespace dropped. Example: "  foo   bar;baz" with ';' as terminator returns "foo bar" and
     * leaves the cursor on the ';'. A null terminator set reads to upperBound.
     */
    @JvmStatic
    fun readUnquotedToken(
        charArrayBuffer: CharArrayBuffer,
        parserCursor: TokenCursor,
        terminators: BitSet?,
    ): String {
        val result = StringBuilder()
        var whitespace = false
        while (!parserCursor.atEnd()) {
            val rawChar = charArrayBuffer.charAt(parserCursor.pos)
            // Terminators are tested before whitespace, so a whitespace character in the set ends
            // the token instead of being skipped.
            if (terminators != null && terminators.get(rawChar.code)) {
                break
            } else if (isEqualInt(rawChar)) {
                skipWhitespace(charArrayBuffer, parserCursor)
                whitespace = true
            } else {
                // Words separated by whitespace are joined with a single space
                if (whitespace && result.isNotEmpty()) {
                    result.append(' ')
                }
                // Copies a run of non-separator characters by index and moves the cursor once, at
                // the end of the run.
                var pos = parserCursor.pos
                val endIndex = parserCursor.upperBound
                while (pos < endIndex) {
                    val current = charArrayBuffer.charAt(pos)
                    if (terminators != null && terminators.get(current.code) || isEqualInt(current)) {
                        break
                    }
                    pos += 1
                    result.append(current)
                }
                parserCursor.updatePos(pos)
                whitespace = false
            }
        }
        return result.toString()
    }

    /**
     * Like readUnquotedToken, but double-quoted segments are taken with their inner spaces and any
     * terminators intact, and are joined to adjacent text without a space. Example: abc"d e";x
     * with ';' as terminator returns "abcd e".
     */
    @JvmStatic
    fun readQuotedString(
        charArrayBuffer: CharArrayBuffer,
        parserCursor: TokenCursor,
        terminators: BitSet?,
    ): String {
        val stringBuilder = StringBuilder()
        var whitespace = false
        while (!parserCursor.atEnd()) {
            val token = charArrayBuffer.charAt(parserCursor.pos)
            if (terminators != null && terminators.get(token.code)) {
                break
            } else if (isEqualInt(token)) {
                skipWhitespace(charArrayBuffer, parserCursor)
                whitespace = true
            } else if (token == '"') { // Start quoted string
                if (whitespace && stringBuilder.isNotEmpty()) {
                    stringBuilder.append(' ')
                }
                // The cursor still points at the opening quote, so scanning starts one character
                // past it.
                if (!parserCursor.atEnd() && charArrayBuffer.charAt(parserCursor.pos) == '"') {
                    // Flag indicating character escaped by quoted pair
                    var escaped = false
                    val endIndex = parserCursor.upperBound
                    var startIndex = parserCursor.pos + 1
                    var lastSpaceIndex = startIndex
                    // Process quoted token up to the closing quote, resolving quoted pairs
                    while (startIndex < endIndex) {
                        val nextChar = charArrayBuffer.charAt(startIndex)
                        // Backslash followed by a quote or a backslash yields the bare character;
                        // before any other character the backslash is kept, so \n stays as two
                        // characters. Unescaped CR and LF inside quotes are dropped.
                        if (escaped) {
                            if (nextChar != '"' && nextChar != '\\') {
                                stringBuilder.append('\\')
                            }
                            stringBuilder.append(nextChar)
                            escaped = false
                        } else if (nextChar == '"') {
                            lastSpaceIndex += 1
                            break
                        } else if (nextChar == '\\') {
                            escaped = true
                        } else if (nextChar != '\r' && nextChar != '\n') {
                            stringBuilder.append(nextChar)
                        }
                        startIndex += 1
                        lastSpaceIndex += 1
                    }
                    // lastSpaceIndex ends one past the closing quote, so the cursor moves past it.
                    // Example: "a\"b" starting at 0 ends at 6 and yields a"b. Without a closing
                    // quote the cursor lands on upperBound.
                    parserCursor.updatePos(lastSpaceIndex)
                }
                whitespace = false
            } else {
                if (whitespace && stringBuilder.isNotEmpty()) {
                    stringBuilder.append(' ')
                }
                var pos = parserCursor.pos
                val endIndex = parserCursor.upperBound
                while (pos < endIndex) {
                    val current = charArrayBuffer.charAt(pos)
                    // An unquoted run also stops at '"' so that the next pass of the outer loop
                    // opens a quoted segment.
                    if (terminators != null && terminators.get(current.code) || isEqualInt(current) || current == '"') {
                        break
                    }
                    pos += 1
                    stringBuilder.append(current)
                }
                parserCursor.updatePos(pos)
                whitespace = false
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Moves the cursor past a run of whitespace, never beyond upperBound.
     */
    private fun skipWhitespace(charArrayBuffer: CharArrayBuffer, parserCursor: TokenCursor) {
        var startIndex = parserCursor.pos
        val endIndex = parserCursor.upperBound

        while (startIndex < endIndex && isEqualInt(charArrayBuffer.charAt(startIndex))) {
            startIndex += 1
        }
        parserCursor.updatePos(startIndex)
    }

    /**
     * Shared mutable array of 91 floats, all zero at creation; a write anywhere is seen by every
     * reader.
     */
    @JvmField
    val widthTable = FloatArray(91)
}
