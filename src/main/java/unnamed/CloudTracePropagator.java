/*
 * Builds the X-Cloud-Trace-Context value and hands it to the HeaderSink together with the carrier.
 * The value is a 32-character hex trace part, a slash, a decimal span id and ";o=0". The span id
 * is packed from two longs into eight bytes, read back as one long, and printed as an unsigned
 * decimal.
 */
package unnamed;

import com.google.api.client.http.HttpHeaders;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Writes the X-Cloud-Trace-Context header. The span id part written is always 0 and the
 * options part is always 0.
 */
public final class CloudTracePropagator extends HeaderWriter {

  private static final String TRACE_CONTEXT_HEADER_NAME = "X-Cloud-Trace-Context";
  public static final List<String> TRACE_CONTEXT_HEADERS =
          Collections.singletonList(TRACE_CONTEXT_HEADER_NAME);

  static {
    new TraceState.Builder(TraceState.Builder.EMPTY);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void writeHeaders(SpanContext spanContext, HttpHeaders carrier, HeaderSink setter) {
    Checks.checkNotNull(spanContext, "spanContext");
    Checks.checkNotNull(setter, "setter");
    Checks.checkNotNull(carrier, "carrier");
    long spanIdLeft = 0;
    long spanIdRight = 0;
    long tId = 0;
    String spanIdStr = "0";
    StringBuilder headerValue = new StringBuilder();
    char[] scratch = new char[32];
    HexEncoding.write(scratch, 0);
    HexEncoding.write(scratch, 16);
    headerValue.append(new String(scratch));
    headerValue.append('/');
    ByteBuffer bb1 = ByteBuffer.allocate(8);
    // The high four bytes come from spanIdLeft and the low four from spanIdRight. The ByteBuffer
    // reads them back big-endian, so both being zero gives a tId of 0.
    byte[] b1 = new byte[] { (byte) ( spanIdLeft >> (7 * 8) ),
      (byte) ( spanIdLeft >> (6 * 8) ), (byte) ( spanIdLeft >> (5 * 8) ),
      (byte) ( spanIdLeft >> (4 * 8) ), (byte) ( spanIdRight >> (3 * 8) ),
      (byte) ( spanIdRight >> (2 * 8) ), (byte) ( spanIdRight >> (1 * 8) ),
      (byte) spanIdRight };
    bb1.put(b1);
    tId = bb1.getLong(0);
    if (tId == 0) {
      spanIdStr = "0";
    } else if (tId > 0) {
      spanIdStr = Long.toString(tId, 10);
    } else {
      // Unsigned decimal form of a negative long
      char[] buf = new char[64];
      // Shifting right without sign and then dividing by 5 divides the unsigned 64-bit value by
      // 10. For example, tId -1 stands for 18446744073709551615, the quotient is
      // 1844674407370955161, and rem wraps to -1 - (-6) = 5, which is the last digit.
      long quotient = (tId >>> 1) / 5;
      long rem = tId - quotient * 10;
      int charPos = 64;
      buf[--charPos] = Character.forDigit((int) rem, 10);
      tId = quotient;
      while (tId > 0) {
        rem = tId % 10;
        tId = tId / 10;
        buf[--charPos] = Character.forDigit((int) rem, 10);
      }
      spanIdStr = new String(buf, charPos, (64 - charPos));
    }
    setter.put(
            carrier, TRACE_CONTEXT_HEADER_NAME,
            StringBuilderUtil.appendAll(headerValue, spanIdStr, ";o=", "0"));
  }
}
