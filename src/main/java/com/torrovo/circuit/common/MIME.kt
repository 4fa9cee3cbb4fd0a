/*
 * Maps MIME type strings to enum constants and answers whether a string names a supported image,
 * video or audio format. Every check first resolves the string through valueFor, which returns
 * UNKNOWN when nothing matches. It then tests that constant against one of three private lists.
 * The lists are narrower than the enum, so a constant can exist for a type that every check still
 * rejects. No state changes after class initialisation, so the checks can be called in any order.
 */
package com.torrovo.circuit.common

/**
 * Each constant carries its type string, and lookup compares against that string rather than the
 * constant name.
 */
enum class MIME(val type: String) {
    /**
     * The category entries end in a slash, and valueFor compares whole strings, so they match only
     * the bare prefix such as "image/" and never "image/png".
     */
    IMAGE("image/"),
    VIDEO("video/"),
    AUDIO("audio/"),
    APPLICATION("application/"),
    TEXT("text/"),

    IMAGE_GIF("image/gif"),
    IMAGE_JPG("image/jpg"),
    IMAGE_JPEG("image/jpeg"),
    IMAGE_PJPEG("image/pjpeg"),
    IMAGE_JFIF("image/jfif"),
    IMAGE_PNG("image/png"),
    IMAGE_SVG("image/svg+xml"),
    IMAGE_TIFF("image/tiff"),
    IMAGE_ICO("image/vnd.microsoft.icon"),
    IMAGE_XICO("image/x-icon"),
    IMAGE_WBMP("image/vnd.wap.wbmp"),
    IMAGE_WEBP("image/webp"),
    APPLICATION_OCTET_STREAM("application/octet-stream"),
    APPLICATION_RTF("application/rtf"),
    APPLICATION_VND_MS_WORD("application/vnd.ms-word"),
    APPLICATION_MSWORD("application/msword"),
    APPLICATION_WORDPROCESSINGML("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    APPLICATION_OPENDOCUMENT("application/vnd.oasis.opendocument.text"),
    APPLICATION_PDF("application/pdf"),
    APPLICATION_MS_EXCEL("application/vnd.ms-excel"),
    APPLICATION_MSEXCEL("application/msexcel"),
    APPLICATION_SPREADSHEETML("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    APPLICATION_SPREADSHEET("application/vnd.oasis.opendocument.spreadsheet"),
    APPLICATION_MSPOWERPOINT("application/mspowerpoint"),
    APPLICATION_VND_MS_POWERPOINT("application/vnd.ms-powerpoint"),
    APPLICATION_PRESENTATIONML("application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    APPLICATION_PRESENTATION("application/vnd.oasis.opendocument.presentation"),
    APPLICATION_ZIP("application/zip"),
    APPLICATION_ZIP_COMPRESSED("application/x-zip-compressed"),
    APPLICATION_GTAR("application/x-gtar"),
    APPLICATION_TAR("application/x-tar"),
    APPLICATION_GZIP("application/x-gzip"),
    APPLICATION_RAR("application/rar"),
    APPLICATION_RAR_COMPRESSED("application/x-rar-compressed"),
    TEXT_RTF("text/rtf"),
    TEXT_HTML("text/html"),
    TEXT_XML("text/xml"),
    TEXT_CSS("text/css"),
    TEXT_CSV("text/csv"),
    TEXT_X_LOG("text/x-log"),
    TEXT_PLAIN("text/plain"),
    AUDIO_AAC("audio/aac"),
    AUDIO_MPEG("audio/mpeg"),
    AUDIO_FLAC("audio/flac"),
    AUDIO_X_FLAC("audio/x-flac"),
    AUDIO_MP3("audio/mp3"),
    AUDIO_MP4("audio/mp4"),
    AUDIO_MID("audio/mid"),
    AUDIO_MIDI("audio/midi"),
    AUDIO_X_MID("audio/x-mid"),
    AUDIO_X_MIDI("audio/x-midi"),
    AUDIO_X_MATROSKA("audio/x-matroska"),
    AUDIO_WAV("audio/wav"),
    AUDIO_WAVE("audio/wave"),
    AUDIO_X_WAV("audio/x-wav"),
    VIDEO_AVI("video/avi"),
    VIDEO_VNDAVI("video/vnd.avi"),
    VIDEO_MSVIDEO("video/msvideo"),
    VIDEO_X_MSVIDEO("video/x-msvideo"),
    VIDEO_X_MS_WMV("video/x-ms-wmv"),
    VIDEO_X_MS_WMA("video/x-ms-wma"),
    VIDEO_MPEG("video/mpeg"),
    VIDEO_MPEG2("video/mpeg2"),
    VIDEO_MP4("video/mp4"),
    VIDEO_3GPP("video/3gpp"),
    VIDEO_3GPP2("video/3gpp2"),
    VIDEO_QUICKTIME("video/quicktime"),
    VIDEO_X_FLV("video/x-flv"),
    VIDEO_X_F4V("video/x-f4v"),
    VIDEO_FLV("video/flv"),
    VIDEO_X_MATROSKA("video/x-matroska"),
    VIDEO_WEBM("video/webm"),
    VIDEO_X_PN_REALVIDEO("video/x-pn-realvideo"),

    INTERNET_TEXT_MESSAGE("message/rfc822"),

    /**
     * Fallback returned by valueFor for any unmatched string; it is in no supported list, so every
     * support check returns false for it.
     */
    UNKNOWN("unknown");

    companion object {

        /**
         * Supported image formats
         */
        private val supportedImageFormats = listOf(
            IMAGE_GIF,
            IMAGE_JPG,
            IMAGE_JPEG,
            IMAGE_PJPEG,
            IMAGE_JFIF,
            IMAGE_PNG,
            IMAGE_ICO,
            IMAGE_XICO,
            IMAGE_WBMP,
            IMAGE_WEBP
        )

        /**
         * Supported video formats
         */
        private val supportedVideoFormats = listOf(
            VIDEO_MPEG,
            VIDEO_MPEG2,
            VIDEO_MP4,
            VIDEO_3GPP,
            VIDEO_3GPP2,
            VIDEO_QUICKTIME,
            VIDEO_FLV,
            VIDEO_X_MATROSKA,
            VIDEO_WEBM
        )

        /**
         * Supported audio formats
         */
        private val supportedAudioFormats = listOf(
            AUDIO_AAC,
            AUDIO_MPEG,
            AUDIO_MP3,
            AUDIO_MP4,
            AUDIO_X_MATROSKA,
            AUDIO_WAV,
            AUDIO_WAVE,
            AUDIO_X_WAV
        )

        /**
         * Checks if the given MIME type is a supported audio format.
         *
         * @param mimeType MIME type
         * @return `true` if supported, `false` otherwise
         */
        @JvmStatic
        fun isSupportedAudioFormat(mimeType: String): Boolean {
            // Audio example: "audio/x-wav" resolves to AUDIO_X_WAV, which is listed, giving true;
            // "audio/flac" resolves to AUDIO_FLAC, which is not listed, giving false.
            val mediaType = valueFor(mimeType)
            return supportedAudioFormats.contains(mediaType)
        }

        /**
         * Checks if the given MIME type is a supported image format.
         *
         * @param mimeType MIME type
         * @return `true` if supported, `false` otherwise
         */
        @JvmStatic
        fun isSupportedImageFormat(mimeType: String): Boolean {
            // Image example: "image/svg+xml" resolves to IMAGE_SVG, which supportedImageFormats
            // omits, so the result is false even though the constant exists.
            val mediaType = valueFor(mimeType)
            return supportedImageFormats.contains(mediaType)
        }

        /**
         * Checks if the given MIME type is a supported video format.
         *
         * @param mimeType MIME type
         * @return `true` if supported, `false` otherwise
         */
        @JvmStatic
        fun isSupportedVideoFormat(mimeType: String): Boolean {
            // Video example: "video/flv" gives true via VIDEO_FLV, but "video/x-flv" resolves to
            // VIDEO_X_FLV, which is not listed, so it gives false.
            val mediaType = valueFor(mimeType)
            return supportedVideoFormats.contains(mediaType)
        }

        @JvmStatic
        fun valueFor(type: String): MIME {
            // Scans all constants in declaration order and compares the whole string ignoring
            // case, with no trimming or parameter stripping. So "IMAGE/PNG" gives IMAGE_PNG, while
            // "image/png; charset=x" and "" give UNKNOWN.
            return values().find { it.type.equals(type, ignoreCase = true) } ?: MIME.UNKNOWN
        }
    }
}
