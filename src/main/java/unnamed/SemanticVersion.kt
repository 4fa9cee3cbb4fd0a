/*
 * Represents a MAJOR.MINOR.PATCH version with optional pre-release text, parses it from strings
 * and orders versions numerically. Ordering, equality and hashing use only the three numbers, so
 * 1.2.3-beta equals 1.2.3 and compares equal to it. The pre-release text appears only in toString.
 */
package unnamed

import java.math.BigInteger
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Presentation of a `MAJOR.MINOR.PATCH-PRE_RELEASE` version.
 *
 * @property[major] Version major.
 * @property[minor] Version minor.
 * @property[patch] Version patch.
 * @property[preRelease] Pre-release information.
 */
class SemanticVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String
) : Comparable<SemanticVersion> {

    /**
     * Packs the three parts into one number so that a single comparison orders them major first.
     * For non-negative Int parts no lower part reaches the next shift, so 1.0.0 (2^1024) sorts
     * above 0.9.99 (9·2^512+99). The value is computed once, on first use.
     */
    private val bigVersion: BigInteger by lazy {
        BigInteger.valueOf(major.toLong())
            .shiftLeft(1024)
            .add(BigInteger.valueOf(minor.toLong()).shiftLeft(512))
            .add(BigInteger.valueOf(patch.toLong()))
    }

    override fun compareTo(other: SemanticVersion): Int = bigVersion.compareTo(other.bigVersion)

    override fun equals(other: Any?): Boolean {
        if (other !is SemanticVersion) return false
        return major == other.major &&
                minor == other.minor &&
                patch == other.patch
    }

    /**
     * Hashes the same three fields that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    /**
     * Blank pre-release text is omitted: (1,2,3,"") prints 1.2.3 and (1,2,3,"rc1") prints
     * 1.2.3-rc1.
     */
    override fun toString(): String = with(StringBuilder()) {
        append(major).append('.')
            .append(minor).append('.')
            .append(patch).append(if (preRelease.isNotBlank()) "-".plus(preRelease) else "")
    }.toString()

    object Parser {

        /**
         * Parses [SemanticVersion] from provided string.
         *
         * Format: `MAJOR.MINOR.PATCH-PRE_RELEASE`
         *
         * @return Parsed [SemanticVersion] or null if versions could not be detected.
         */
        fun parse(input: String?): SemanticVersion? {
            // A digit run too large for Int makes parseInt throw a NumberFormatException rather
            // than return null.
            fun Matcher.tryGetUnit(index: Int): Int? =
                group(index)?.let { Integer.parseInt(it) }

            // skip blanks or nulls
            if (input == null || input.isBlank()) return null

            // build regex for parsing
            val pattern = Pattern.compile("""(\d+)(?:\.(\d+))(?:\.(\d+))(?:-(.+))?""")
            val matcher = pattern.matcher(input)
            // All three numeric groups are required and the whole string must match, so "1.2" or "
            // 1.2.3" gives null, while "1.2.3-beta.1" gives 1, 2, 3 and "beta.1".
            if (!matcher.matches()) return null

            return SemanticVersion(
                major = matcher.tryGetUnit(1) ?: return null,
                minor = matcher.tryGetUnit(2) ?: return null,
                patch = matcher.tryGetUnit(3) ?: return null,
                preRelease = matcher.group(4) ?: ""
            )
        }
    }

    /**
     * EMPTY (0.0.0) sorts below INITIAL (0.1.0), which sorts below STABLE (1.0.0).
     */
    companion object {

        /**
         * Initial version.
         */
        val INITIAL = SemanticVersion(0, 1, 0, "")

        /**
         * Version stable.
         */
        val STABLE = SemanticVersion(1, 0, 0, "")

        /**
         * Empty version.
         */
        val EMPTY = SemanticVersion(0, 0, 0, "")
    }
}
