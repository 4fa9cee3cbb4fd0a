@file:JvmName("PasswordKt")

package com.torrovo.circuit.sdk.model

import java.util.Locale

internal fun String.escapeJava(): String {
    // Whitespace-only input also returns empty rather than escaped whitespace.
    if (isBlank()) {
        return ""
    }

    // Doubling the length as capacity gives room for escapes that add characters.
    return with(StringBuilder(length * 2)) {
        this@escapeJava.forEach { c ->
            when {
                // handle unicode
                c.code > 0xfff -> {
                    append("\\u").append(hex(c))
                }

                c.code > 0xff -> {
                    append("\\u0").append(hex(c))
                }

                c.code > 0x7f -> {
                    append("\\u00").append(hex(c))
                }

                // Only codes up to 0x7F reach this branch, so it covers the ASCII controls 0x00 to
                // 0x1F.
                c < ' ' -> {
                    when (c) {
                        '\b' -> {
                            append('\\')
                            append('b')
                        }

                        '\n' -> {
                            append('\\')
                            append('n')
                        }

                        '\t' -> {
                            append('\\')
                            append('t')
                        }

                        '\r' -> {
                            append('\\')
                            append('r')
                        }

                        else -> {
                            if (c.code > 0xf) {
                                append("\\u00").append(hex(c))
                            } else {
                                append("\\u000").append(hex(c))
                            }
                        }
                    }
                }

                else -> {
                    when (c) {
                        '\'' -> {
                            // The single quote is written without a backslash.
                            append('\'')
                        }

                        '"' -> {
                            append('\\')
                            append('"')
                        }

                        '\\' -> {
                            append('\\')
                            append('\\')
                        }

                        else -> {
                            append(c)
                        }
                    }
                }
            }
        }

        toString()
    }
}

private fun hex(c: Char): String {
    // Digits come without padding, e.g. 0x9 gives "9".
    return Integer.toHexString(c.code).uppercase(Locale.getDefault())
}
