/*
 * Resolves at class load the platform default charset and, where the runtime supports them, the
 * Shift_JIS, GB2312 and EUC-JP charsets. A field is left null when its lookup throws
 * UnsupportedCharsetException.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public final class CharsetUtils {
    public static final Charset DEFAULT_CHARSET;
    public static final Charset SHIFT_JIS_CHARSET;
    public static final Charset GB2312_CHARSET;
    public static final boolean isJapaneseDefault;

    static {
        Charset eucJp = null;
        DEFAULT_CHARSET = Charset.defaultCharset();

        Charset gb2312Charset = null;
        Charset charset;
        try {
            charset = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException charsetException) {
            charset = null;
        }

        SHIFT_JIS_CHARSET = charset;
        try {
            charset = Charset.forName("GB2312");
        } catch (UnsupportedCharsetException charsetException1) {
            charset = null;
        }

        gb2312Charset = charset;

        GB2312_CHARSET = gb2312Charset;
        try {
            charset = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException charsetException2) {
            charset = null;
        }

        eucJp = charset;
        // True only when the default charset equals the Shift_JIS or EUC-JP charset found. A null
        // lookup makes its side of the test false rather than failing.
        isJapaneseDefault = SHIFT_JIS_CHARSET != null && SHIFT_JIS_CHARSET.equals(DEFAULT_CHARSET) || eucJp != null && eucJp.equals(DEFAULT_CHARSET);
    }
}
