package com.torrovo.circuit.version

import com.torrovo.circuit.sdk.log.Log

/**
 * A class for handling and comparing versions of the application
 * Allows you to compare and determine which version of the application is older or newer
 *
 * @property major most significant class
 * @property minor middle significant class
 * @property build most less significant class
 * @property pr pre release class
 * @property abi abi
 * @property suffix suffix
 */
data class Version(
    val major: Int,
    val minor: Int,
    val build: Int,
    val pr: Int,
    val abi: Abi? = null,
    val suffix: String? = null
) : Comparable<Version> {
    //Version code for comparison of two versions
    private val code: Long = build * 10000L + minor * 100000000L + major * 10000000000L + pr
    private val string: String by lazy { formatString(this) }
    private val baseString: String by lazy { formatBaseString(this) }

    fun baseString(): String {
        return baseString
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || Version::class.java != other.javaClass) return false
        val that = other as Version
        return code == that.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun toString(): String {
        return string
    }

    override fun compareTo(other: Version): Int {
        return code.compareTo(other.code)
    }

    /**
     * Abi types
     */
    enum class Abi(val abiName: String) {
        ARM64("arm64"),
        X86("x86"),
        ARM_V7A("armv7"),
        X86_64("x86_64");

        companion object {
            /**
             * Throws IllegalStateException for any name not listed.
             */
            fun from(abi: String): Abi {
                return values().firstOrNull {
                    it.abiName == abi
                } ?: throw IllegalStateException("Can't found Abi for $abi")
            }
        }
    }

    companion object {
        private const val TAG = "Version"

        /**
         * Formats the string representation of the version
         *
         * @param version
         * @return format version
         */
        private fun formatString(version: Version): String {
            val tpl = buildString {
                append(version.baseString())
                if (version.abi != null && version.abi.abiName.isNotEmpty()) {
                    append("-%1\$s")
                }
                if (!version.suffix.isNullOrEmpty()) {
                    append("--%2\$s")
                }
            }
            return String.format(tpl, version.abi?.abiName, version.suffix)
        }

        /**
         * Formats the string basic representation of the version
         *
         * @param version
         * @return format version
         */
        private fun formatBaseString(version: Version): String {
            return "${version.major}.${version.minor}.${version.build}.${version.pr}"
        }

        /**
         * Returns a version object from versions in string format
         *
         * @param rawStringVersion string version representation
         * @return version object
         */
        fun from(rawStringVersion: CharSequence): Version? {
            val stringVersion = rawStringVersion.toString()
            // Dashes become dots, so "1.2.3-4" yields pr 4. Other non-digit characters are dropped
            // and repeated dots are collapsed.
            val formatted = stringVersion.replace("-", ".").replace("[^0-9.]".toRegex(), "").replace("\\.+".toRegex(), ".").replace("\\.+".toRegex(), ".")
            val last = formatted.lastOrNull()
            var parsedString: String = formatted
            if (last == '.') {
                parsedString = formatted.dropLast(1)
            }
            // Parts beyond the fourth are discarded. The result never carries an abi or suffix.
            val versionItems = parsedString.split(".").take(4).map { it.toIntOrNull() ?: return null }.toMutableList()
            return if (versionItems.size >= 3) {
                // Three parts are accepted with pr defaulting to 0. Fewer parts log an error and
                // return null.
                if (versionItems.size == 3) {
                    versionItems.add(0)
                }
                Version(
                    major = versionItems[0],
                    minor = versionItems[1],
                    build = versionItems[2],
                    pr = versionItems[3],
                )
            } else {
                Log.e(TAG, IllegalArgumentException("Version $rawStringVersion doesn't match format"))
                null
            }
        }

    }

}
