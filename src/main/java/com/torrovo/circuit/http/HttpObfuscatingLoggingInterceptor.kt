package com.torrovo.circuit.http

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * This class is  the version of OkHttp's [okhttp3.logging.HttpLoggingInterceptor] class that obfuscates any sensitive information like
 * usernames and passwords before sending HTTP requests to the debug log or to the custom logger assigned to it.
 *
 */
class HttpObfuscatingLoggingInterceptor @JvmOverloads constructor(private val sessionStore: SessionStore,
                                        private val logger: Logger = Logger.DEFAULT) : Interceptor {

    companion object {
        /**
         * In a JSON match the value starts two characters after the first quote. In
         * password":"abc" that quote is at 8, so the value starts at 11.
         */
        @JvmStatic
        private val JSON_SERVICE_CHAR_COUNT_AFTER_FIRST_QUOTE: Int = 2

        /**
         * A partial mask keeps the ends only when the value has at least 7 characters.
         */
        @JvmStatic
        private val MIN_LENGTH_FOR_PARTIAL_OBFUSCATION: Int = 7

        @JvmStatic
        private val NOT_OBFUSCATED_LENGTH: Int = 3

        @JvmStatic
        private val TAG = "OkHttp"

        @JvmStatic
        private val PARTIAL_REPLACEMENT = "***"

        @JvmStatic
        private val UTF8 = Charset.forName("UTF-8")

        /**
         * Values of these keys become stars of the same length, and the keys match in any case.
         */
        @JvmStatic
        private val completelyObfuscatedKeywords = listOf("username", "password")

        var completelyObfuscatedRegexForUrl = mutableListOf<Regex>()

        var completelyObfuscatedRegexForJson = mutableListOf<Regex>()

        /**
         * These keywords don't need to obfuscate completely, but they don't need to also be fully readable.
         */
        @JvmStatic
        private val partiallyObfuscatedKeywords = listOf("cnsDeviceId", "cnsDeviceIdVoIP", "client_secret")

        var partiallyObfuscatedRegexForUrl = mutableListOf<Regex>()

        var partiallyObfuscatedRegexForJson = mutableListOf<Regex>()

        private val CONTENT_ENCODING = "Content-Encoding"

        private val UNKNOWN_LENGTH = "unknown-length"

        /**
         * OkHttp's contentLength() returns -1 when the length is unknown.
         */
        private val UNKNOWN_BYTES_NUMBER: Long = -1

        private val IDENTITY: String = "identity"

        private const val CONTENT_TYPE: String = "Content-Type"
        private const val CONTENT_LENGTH: String = "Content-Length"

        /**
         * observeForever has no lifecycle owner, so this observer gets every later toggle while
         * the LiveData lives.
         */
        private fun initDebugLoggingObserver(interceptor: HttpObfuscatingLoggingInterceptor) {
            interceptor.sessionStore.debugLoggingEnabledLiveData.observeForever(Observer {
                onDebugLoggingToggled(interceptor, it)
            })
        }

        private fun onDebugLoggingToggled(interceptor: HttpObfuscatingLoggingInterceptor,
                                          isEnabled: Boolean) {
            interceptor.turnOnLogging(isEnabled)
        }

        /**
         * Returns true if the body in interest is encoded with gzip or other
         * encoding.
         */
        private fun Headers.bodyEncoded(): Boolean {
            // A missing header or identity counts as not encoded.
            val contentEncoding = get(CONTENT_ENCODING)
            return contentEncoding != null && !contentEncoding.equals(IDENTITY, ignoreCase = true)
        }
    }

    /**
     * Written by the main-thread observer and read on OkHttp's call threads in intercept.
     */
    @Volatile
    private var level = Level.NONE

    enum class Level {
        /**
         * No logs.
         */
        NONE,

        /**
         * Logs request and response lines.
         *
         *
         * Example:
         * <pre>`--> POST /greeting HTTP/1.1 (3-byte body)
         *
         * <-- HTTP/1.1 200 OK (22ms, 6-byte body)
        `</pre> *
         */
        BASIC,

        /**
         * Logs request and response lines and their respective headers.
         *
         *
         * Example:
         * <pre>`--> POST /greeting HTTP/1.1
         * Host: example.com
         * Content-Type: plain/text
         * Content-Length: 3
         * --> END POST
         *
         * <-- HTTP/1.1 200 OK (22ms)
         * Content-Type: plain/text
         * Content-Length: 6
         * <-- END HTTP
        `</pre> *
         */
        HEADERS,

        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         *
         *
         * Example:
         * <pre>`--> POST /greeting HTTP/1.1
         * Host: example.com
         * Content-Type: plain/text
         * Content-Length: 3
         *
         * Hi?
         * --> END POST
         *
         * <-- HTTP/1.1 200 OK (22ms)
         * Content-Type: plain/text
         * Content-Length: 6
         *
         * Hello!
         * <-- END HTTP
        `</pre> *
         */
        BODY
    }

    /**
     * Prepare the obfuscation regexes for URL and JSON so we will not setup this than every time we do obfuscation.
     */
    init {
        // The lazy group stops at the first & or at the end of the string, and the & is part of
        // the match.
        for (keyword in completelyObfuscatedKeywords) {
            // Assume that the parameter value ends at &, which is typically the case, or the last parameter as in $
            completelyObfuscatedRegexForUrl.add(("${keyword}=(.*?)(&|$)").toRegex(RegexOption.IGNORE_CASE))
            // Matches only key":"value with no space around the colon and a string value.
            completelyObfuscatedRegexForJson.add(("${keyword}\":\"(.*?)\"").toRegex(RegexOption.IGNORE_CASE))
        }

        for (keyword in partiallyObfuscatedKeywords) {
            // Assume that the parameter value ends at &, which is typically the case, or the last parameter as in $
            partiallyObfuscatedRegexForUrl.add(("${keyword}=(.*?)(&|$)").toRegex(RegexOption.IGNORE_CASE))
            partiallyObfuscatedRegexForJson.add(("${keyword}\":\"(.*?)\"").toRegex(RegexOption.IGNORE_CASE))
        }
    }

    init {
        // Applies the stored setting at once. Later changes arrive only after the observer is
        // added on the main looper, which observeForever requires.
        turnOnLogging(sessionStore.isDebugLoggingEnabled)

        /**
         * Make sure this is run on the main looper.
         */
        Handler(Looper.getMainLooper()).post {
            initDebugLoggingObserver(this)
        }
    }

    interface Logger {
        fun log(message: String)

        companion object {
            /**
             * A [Logger] defaults output appropriate for the current platform.
             */
            val DEFAULT: Logger = object : Logger {
                override fun log(message: String) {
                    Log.d(TAG, message)
                }
            }
        }
    }

    /**
     * This method obfuscates the string so that the original value cannot be derived.
     * e.g. secretvalue becomes ***********
     */
    private fun completelyObfuscate(input: String): String {
        var result = input

        for (regex in completelyObfuscatedRegexForUrl) {
            result = obfuscateMatch(regex, result, '=', false, false)
        }

        for (regex in completelyObfuscatedRegexForJson) {
            result = obfuscateMatch(regex, result, '"', true, false)
        }

        return result
    }

    /**
     * Applies the complete obfuscation first and then the partial one.
     */
    private fun obfuscate(input: String): String {
        return partiallyObfuscate(completelyObfuscate(input))
    }

    /**
     * Masks the value of every match of [regex] in [target]. The value starts after [firstChar]
     * (for JSON after the following ":" too). A partial mask keeps the first and last
     * [NOT_OBFUSCATED_LENGTH] characters of a long enough value and puts [PARTIAL_REPLACEMENT] in between.
     */
    private fun obfuscateMatch(regex: Regex, target: String, firstChar: Char, isJson: Boolean, isPartial: Boolean = false): String {
        // For password=secret& the value spans indexes 9 to 15, giving password=******&. A partial
        // mask turns client_secret=abcdefghij at the end of a URL into client_secret=abc***hij.
        var input = target

        val found = regex.containsMatchIn(input)

        if (found) {
            val matches = regex.findAll(input)

            // Mask the value of each match.
            for (match in matches) {
                // For the regexes built here, every match contains firstChar, so headcount is
                // always found.
                val value = match.value
                var headcount = -1
                val length = value.length
                for (c in 0 until length) {
                    if (value[c] == firstChar) {
                        headcount = c
                        break
                    }
                }
                var startIndex = headcount + 1
                if (isJson) {
                    startIndex = headcount + 1 + JSON_SERVICE_CHAR_COUNT_AFTER_FIRST_QUOTE
                }
                // A URL value at the end of the string has no trailing '&' to skip.
                val tailCount = if (isJson || value.endsWith('&')) length - 1 else length
                // In JSON the last character is always the closing quote, which is kept.
                var endIndex = tailCount
                var obfuscatedLength = tailCount - startIndex

                // Below seven characters the whole value is replaced, so abc12 becomes ***.
                if (isPartial && obfuscatedLength >= MIN_LENGTH_FOR_PARTIAL_OBFUSCATION) {
                    startIndex += (NOT_OBFUSCATED_LENGTH)
                    endIndex = tailCount - NOT_OBFUSCATED_LENGTH
                    obfuscatedLength = endIndex - startIndex
                }

                // The partial mask is always three stars, so the value's length is not shown; the
                // complete mask keeps the length.
                val replacement = if (isPartial) {
                    PARTIAL_REPLACEMENT
                } else {
                    "*".repeat(obfuscatedLength)
                }

                val newValueString = value.replaceRange(startIndex, endIndex, replacement)
                // Replaces every occurrence of the matched text in the whole string, not just this
                // match.
                input = input.replace(value, newValueString)
            }
        }

        return input
    }

    /**
     * This method creates almost completely obfuscated strings while also somewhat recognizable to humans.
     * e.g. secretvalue becomes sec***lue
     */
    private fun partiallyObfuscate(target: String): String {
        var input = target

        for (regex in partiallyObfuscatedRegexForUrl) {
            input = obfuscateMatch(regex, input, '=', false, true)
        }

        for (regex in partiallyObfuscatedRegexForJson) {
            input = obfuscateMatch(regex, input, '"', true, true)
        }

        return input
    }

    private fun turnOnLogging(turnOn: Boolean) {
        val targetLevel = if (turnOn) {
            Level.BODY
        } else {
            Level.NONE
        }

        this.setLevel(targetLevel)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read once so a single call logs at one level even if the setting changes mid-call.
        val level = this.level

        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }

        val logBody = level == Level.BODY
        val logHeaders = logBody || level == Level.HEADERS

        val requestBody = request.body

        val connection = chain.connection()
        // chain.connection() is null for an application interceptor, and then the protocol is left
        // out.
        val protocol = if (connection != null) " " + connection!!.protocol() else ""
        // The URL's credentials are masked like those of the bodies.
        var requestStartMessage = "--> " + request.method + ' ' + obfuscate(request.url.toString()) + protocol
        if (!logHeaders && requestBody != null) {
            requestStartMessage += " (" + requestBody!!.contentLength() + "-byte body)"
        }
        logger.log(requestStartMessage)

        if (logHeaders) {
            if (requestBody != null) {
                // Force request body headers to be included (when available) so their values are known.
                val requestContentType = requestBody!!.contentType()
                if (requestContentType != null) {
                    logger.log("${CONTENT_TYPE}: $requestContentType")
                }
                if (requestBody!!.contentLength() != UNKNOWN_BYTES_NUMBER) {
                    logger.log("${CONTENT_LENGTH}: ${requestBody.contentLength()}")
                }
            }

            val headers = request.headers
            var i = 0
            val count = headers.size
            while (i < count) {
                val name = headers.name(i)
                // Skip headers from the request body as they are explicitly logged above.
                if (!CONTENT_TYPE.equals(name, ignoreCase = true) && !CONTENT_LENGTH.equals(name, ignoreCase = true)) {
                    logger.log(name + ": " + headers.value(i))
                }
                i++
            }

            if (!logBody || requestBody == null) {
                logger.log("--> END " + request.method)
            } else if (request.headers.bodyEncoded()) {
                logger.log("--> END " + request.method + " (encoded body omitted)")
            } else {
                // Writes a copy of the body for logging; proceed below still sends the request
                // itself.
                val buffer = Buffer()
                requestBody.writeTo(buffer)

                // Falls back to UTF-8 when there is no content type or it names no charset.
                var charset: Charset? = UTF8
                val contentType = requestBody.contentType()
                if (contentType != null) {
                    charset = contentType.charset(UTF8)
                }

                logger.log("")
                if (isPlaintext(buffer)) {
                    if (charset != null) {
                        // Request body text is masked before it reaches the logger.
                        logger.log(obfuscate(buffer.readString(buffer.size, charset)))
                        logger.log("--> END " + request.method
                                + " (" + requestBody.contentLength() + "-byte body)")
                    }
                } else {
                    logger.log("--> END " + request.method + " (binary "
                            + requestBody.contentLength() + "-byte body omitted)")
                }
            }
        }

        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // Logs the failure and rethrows it unchanged.
            logger.log("<-- HTTP FAILED: $e")
            throw e
        }

        // Covers only proceed(): the rest of the chain and the network.
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        // A response without a body returns before its status line is logged.
        val responseBody = response.body ?: return response

        val contentLength = responseBody.contentLength()
        val bodySize = if (contentLength != UNKNOWN_BYTES_NUMBER) "$contentLength-byte" else UNKNOWN_LENGTH

        val templateMessage = if (response.message.isEmpty()) "" else (" " + response.message)
        val additionalMessage = if (logHeaders) "" else ", $bodySize body"
        logger.log("<-- " + response.code + templateMessage + ' '
                + obfuscate(response.request.url.toString()) + " (" + tookMs + "ms" + additionalMessage + ")")

        if (logHeaders) {
            val headers = response.headers
            var i = 0
            val count = headers.size
            while (i < count) {
                logger.log(headers.name(i) + ": " + headers.value(i))
                i++
            }

            if (response.headers.bodyEncoded()) {
                logger.log("<-- END HTTP (encoded body omitted)")
            } else {
                val source = responseBody.source()
                // Loads the whole body into memory; the source keeps it, so the caller can still
                // read the body.
                source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer

                var charset: Charset? = UTF8
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    charset = contentType.charset(UTF8)
                }

                if (!isPlaintext(buffer)) {
                    logger.log("")
                    logger.log("<-- END HTTP (binary " + buffer.size + "-byte body omitted)")
                    return response
                }

                // A declared length of 0 skips the text; an unknown length of -1 still logs it.
                if (contentLength != 0L) {
                    logger.log("")
                    if (charset != null) {
                        // Reads a clone so the shared buffer is not used up before the caller
                        // reads it.
                        val clone = buffer.clone()
                        logger.log(obfuscate(clone.readString(clone.size, charset)))
                    }
                }

                // buffer.size counts the bytes actually buffered, which may differ from the
                // declared length.
                logger.log("<-- END HTTP (" + buffer.size + "-byte body)")
            }
        }

        return response
    }

    /**
     * Returns true if the first code points of the buffer contain no control characters
     * other than whitespace.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Sixteen code points of at most four UTF-8 bytes each fit in 64 bytes, so this cut
            // never splits one of them.
            val byteCount = if (buffer.size < 64) buffer.size else 64

            buffer.copyTo(prefix, 0, byteCount)

            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    /**
     * Returns the interceptor for chaining; a null level from Java callers is rejected.
     */
    fun setLevel(level: Level?) = apply {
        if (level == null) {
            throw NullPointerException("level == null. Use LogLevel.NONE instead.")
        }
        this.level = level
    }
}
