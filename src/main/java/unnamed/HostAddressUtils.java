/*
 * Normalizes host strings. canonicalizeHost sends names containing ':' through parseIpv6Address
 * and rewrites the bytes with the longest zero run compressed; other names go through IDN
 * conversion, lowercasing and a character check. appendNameValuePair writes a name=value
 * parameter, quoting the value when it holds a separator and escaping quotes and backslashes with
 * a backslash. traceSection begins an Android trace section.
 */
package unnamed;

import android.org.apache.http.util.CharArrayBuffer;
import android.os.Trace;

import java.net.IDN;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Locale;

/**
 * Utilities for host addresses.
 */
public final class HostAddressUtils implements SectionTracer
{

  public static final HostAddressUtils INSTANCE = new HostAddressUtils();
  public static final LookupCache defaultCache = new LookupCache();

  public static final boolean isSameInt(int first, int second)
  {
    return first == second;
  }

  /** Decodes an IPv6 address from input[pos..limit), or returns null if it is malformed. */
  public static final InetAddress parseIpv6Address(int pos, int limit, String input)
  {
    // Bytes fill from index 0, b counts the bytes written and compress marks where "::" stood. At
    // the end, the groups after compress move to the tail and the gap is zeroed. For "::1", "::"
    // sets b and compress to 2, and group "1" writes bytes 2 and 3. Those two bytes then move to
    // 14 and 15, and bytes 2 to 13 are zeroed.
    try
    {
      byte[] address = new byte[16];
      int b = 0;
      int compress = -1;
      int groupOffset = -1;
      while (pos < limit)
      {
        // Sixteen bytes are already filled, so a ninth group makes the address invalid.
        if (b == 16)
        {
          return null;
        }

        int next = pos + 2;
        if (next <= limit && TextMatching.regionStartsWith(input, "::", pos, false))
        {
          // A second "::" is rejected.
          if (compress != -1)
          {
            return null;
          }
          b += 2;
          // A trailing "::" ends parsing, with nothing after it to move.
          if (next == limit)
          {
            compress = b;
            break;
          }
          compress = b;
          groupOffset = next;
        }
        else
        {
          if (b != 0)
          {
            if (!TextMatching.regionStartsWith(input, ":", pos, false))
            {
              if (TextMatching.regionStartsWith(input, ".", pos, false))
              {
                // Embedded IPv4 address in the last 4 bytes.
                int addressOffset;
                // The group just parsed was really the first IPv4 octet, so its two bytes are
                // overwritten and parsing restarts at that group's start as dotted decimal.
                int start = addressOffset = b - 2;
                int digitEnd;
                for (; groupOffset < limit; groupOffset = digitEnd)
                {
                  if (addressOffset == 16)
                  {
                    return null;
                  }
                  if (addressOffset != start)
                  {
                    if (input.charAt(groupOffset) != '.')
                    {
                      return null;
                    }
                    groupOffset++;
                  }
                  int value = 0;
                  for (digitEnd = groupOffset; digitEnd < limit; digitEnd++)
                  {
                    char c = input.charAt(digitEnd);
                    if (c < '0' || c > '9')
                    {
                      break;
                    }
                    // Leading zeros are rejected, so "01" fails while a lone "0" passes.
                    if (value == 0 && groupOffset != digitEnd)
                    {
                      return null;
                    }
                    value = value * 10 + c - 48;
                    if (value > 255)
                    {
                      return null;
                    }
                  }
                  if (digitEnd - groupOffset == 0)
                  {
                    return null;
                  }
                  address[addressOffset] = (byte) value;
                  addressOffset++;
                }
                // Exactly four octets must have been read, which fill the bytes of two groups;
                // anything else returns null.
                if (addressOffset == b + 2)
                {
                  b += 2;
                  break;
                }
              }
              return null;
            }
            pos++;
          }
          groupOffset = pos;
        }

        pos = groupOffset;
        int value = 0;
        for (; pos < limit; pos++)
        {
          int hexDigit = ParseUtil.hexDigitValue(input.charAt(pos));
          if (hexDigit == -1)
          {
            break;
          }
          value = (value << 4) + hexDigit;
        }
        int groupLength = pos - groupOffset;
        // Each hex group needs one to four digits; "12345" fails.
        if (groupLength == 0 || groupLength > 4)
        {
          return null;
        }
        int low = b + 1;
        address[b] = (byte) (value >>> 8 & 0xff);
        b += 2;
        address[low] = (byte) (value & 0xff);
      }

      // Fewer than 16 bytes is only valid when "::" stood for the missing groups.
      if (b != 16)
      {
        if (compress == -1)
        {
          return null;
        }
        int moved = b - compress;
        System.arraycopy(address, compress, address, 16 - moved, moved);
        Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
      }

      return InetAddress.getByAddress(address);
    }
    catch (Throwable thrown)
    {
      // Rethrows any throwable as it is, without wrapping, through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  public static void appendNameValuePair(CharArrayBuffer buffer, Parameter nameValuePair, boolean isParamQuoted)
  {
    // The length estimate counts the name, plus '=' and two quotes when a value exists; escape
    // backslashes can still grow the buffer beyond it.
    Checks.notNull(nameValuePair, "Name / value pair");
    int len = nameValuePair.getName().length();
    String value = nameValuePair.getValue();
    if (value != null)
    {
      len += 3 + value.length();
    }

    buffer.ensureCapacity(len);
    buffer.append(nameValuePair.getName());
    String paramValue = nameValuePair.getValue();
    if (paramValue != null)
    {
      buffer.append('=');
      boolean quoteFlag = isParamQuoted;
      int i;
      if (!isParamQuoted)
      {
        // The scan makes quoteFlag true once any character of the value is in the separator list.
        // For "a b" it ends true, for "ab" false. A caller passing true skips the scan and always
        // gets quotes.
        i = 0;

        while (true)
        {
          quoteFlag = isParamQuoted;
          if (i >= paramValue.length() || isParamQuoted)
          {
            break;
          }

          if (" ;,:@()<>\\\"/[]?={}\t".indexOf(paramValue.charAt(i)) < 0)
          {
            isParamQuoted = false;
          }
          else
          {
            isParamQuoted = true;
          }

          ++i;
        }
      }

      if (quoteFlag)
      {
        buffer.append('"');
      }

      // Each '"' or '\\' gets a backslash before it, so a"b is written as a\"b.
      for (i = 0; i < paramValue.length(); ++i)
      {
        char flag = paramValue.charAt(i);
        if ("\"\\".indexOf(flag) >= 0)
        {
          buffer.append('\\');
        }

        buffer.append(flag);
      }

      if (quoteFlag)
      {
        buffer.append('"');
      }

    }
  }

  public static final String canonicalizeHost(String host)
  {
    int i = 0;
    boolean hasColon = TextSearch.contains(host, ":", false);
    String result = null;
    int longestRunOffset = -1;
    if (hasColon)
    {
      InetAddress inetAddress;
      if (TextMatching.startsWith(host, "[", false) && TextMatching.endsWith(host, "]", false))
      {
        inetAddress = parseIpv6Address(1, host.length() - 1, host);
      }
      else
      {
        inetAddress = parseIpv6Address(0, host.length(), host);
      }

      if (inetAddress == null)
      {
        return null;
      }

      byte[] address = inetAddress.getAddress();
      // Sixteen bytes means an IPv6 text form is built here.
      if (address.length == 16)
      {
        // Find the longest run of zero groups to compress with "::".
        int longestRunLength = 0;
        int runEnd;
        // Scans two-byte groups and records the first longest run of zero groups that spans at
        // least two groups (four bytes). A lone zero group is not compressed, and a later run of
        // equal length does not replace an earlier one.
        for (int runStart = 0; runStart < address.length; runStart = runEnd + 2)
        {
          for (runEnd = runStart; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2)
          {
          }
          int runLength = runEnd - runStart;
          if (runLength > longestRunLength && runLength >= 4)
          {
            longestRunOffset = runStart;
            longestRunLength = runLength;
          }
        }

        TextBuffer buffer = new TextBuffer();
        while (i < address.length)
        {
          // At the run's start one ':' is written, plus a second when the run reaches the end. The
          // separator written before the next group completes the "::". For 1:0:0:0:0:0:0:1 the
          // run starts at 2 with length 12, which gives "1", then ':', then ':' and the last
          // group.
          if (i == longestRunOffset)
          {
            buffer.writeByte(58);
            i += longestRunLength;
            if (i == 16)
            {
              buffer.writeByte(58);
            }
            continue;
          }
          if (i > 0)
          {
            buffer.writeByte(58);
          }
          byte high = address[i];
          byte[] emptyBytes = ParseUtil.EMPTY_BYTES;
          buffer.writeHex((high & 0xff) << 8 | address[i + 1] & 0xff);
          i += 2;
        }

        return buffer.readText();
      }

      // Java's getByAddress returns a four-byte Inet4Address for an IPv4-mapped address; that one
      // is returned in dotted form.
      if (address.length != 4)
      {
        throw new AssertionError("Invalid IPv6 address: '" + host + "'");
      }

      return inetAddress.getHostAddress();
    }

    try
    {
      // Names without ':' are converted by IDN.toASCII, whose IllegalArgumentException for invalid
      // labels is caught below, leaving the result null.
      String ascii = IDN.toASCII(host);
      Locale locale = Locale.US;
      String lowerCase = ascii.toLowerCase(locale);
      if (lowerCase.length() == 0)
      {
        return null;
      }

      int length = lowerCase.length();
      for (int index = 0; index < length; index++)
      {
        char c = lowerCase.charAt(index);
        // A control character, a non-ASCII character or a match in the TextSearch lookup makes the
        // whole host invalid; result is still null at this point.
        if (c <= 31 || c >= 127 || TextSearch.indexOf(" #%/:?@[\\]", c, 0, 6) != -1)
        {
          return result;
        }
      }
      result = lowerCase;
    }
    catch (IllegalArgumentException e)
    {
      // Not a valid host name.
    }

    return result;
  }

  /**
   * Each call opens a section that Android requires to be closed with Trace.endSection on the same
   * thread.
   */
  public void traceSection(String label)
  {
    Trace.beginSection(TraceNames.toSectionName(label));
  }

  /**
   * Casting to an inferred type parameter lets checked exceptions pass without being declared; the
   * RuntimeException return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
