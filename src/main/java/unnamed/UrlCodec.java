/*
 * Percent-encodes and decodes URL components and splits paths into segments. The static block
 * builds ASCII character-class BitSets that callers pass to encode as its safe set. decode and
 * encode work on bytes through a Charset, so multi-byte characters become several %XX escapes.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class UrlCodec {
   public static final BitSet FRAGMENT;
   public static final BitSet PATH;
   public static final BitSet PCHAR;
   public static final BitSet QUERY = new BitSet(256);
   public static final BitSet SLASH = new BitSet(256);
   public static final BitSet SUB_DELIMS;
   public static final BitSet UNRESERVED = new BitSet(256);
   public static final BitSet URL_SAFE;
   public static final BitSet USERINFO;

   static {
      USERINFO = new BitSet(256);
      PCHAR = new BitSet(256);
      FRAGMENT = new BitSet(256);
      URL_SAFE = new BitSet(256);
      PATH = new BitSet(256);
      // Sets 47, '/', the only separator splitPath uses.
      SLASH.set(47);

      int ch;
      // Adds 'a'–'z', then 'A'–'Z' and '0'–'9'.
      for(ch = 97; ch <= 122; ++ch) {
         UNRESERVED.set(ch);
      }

      for(ch = 65; ch <= 90; ++ch) {
         UNRESERVED.set(ch);
      }

      for(ch = 48; ch <= 57; ++ch) {
         UNRESERVED.set(ch);
      }

      BitSet unreserved = UNRESERVED;
      unreserved.set(95);
      unreserved.set(45);
      unreserved.set(46);
      unreserved.set(42);
      // URL_SAFE copies UNRESERVED at this point (letters, digits, '_', '-', '.', '*'), so the
      // '!', '~', ''', '(' and ')' added next stay out of URL_SAFE; reordering these lines would
      // change it.
      URL_SAFE.or(unreserved);
      unreserved.set(33);
      unreserved.set(126);
      unreserved.set(39);
      unreserved.set(40);
      unreserved.set(41);
      SUB_DELIMS = new BitSet(256);
      BitSet subDelims = SUB_DELIMS;
      // Sets ',', ';', ':', '$', '&', '+' and '='.
      subDelims.set(44);
      subDelims.set(59);
      subDelims.set(58);
      subDelims.set(36);
      subDelims.set(38);
      subDelims.set(43);
      subDelims.set(61);
      BitSet userInfo = USERINFO;
      userInfo.or(unreserved);
      userInfo.or(subDelims);
      BitSet pchar = PCHAR;
      // PCHAR is the full unreserved set plus ';', ':', '@', '&', '=', '+', '$' and ','; PATH then
      // adds '/'.
      pchar.or(unreserved);
      pchar.set(59);
      pchar.set(58);
      pchar.set(64);
      pchar.set(38);
      pchar.set(61);
      pchar.set(43);
      pchar.set(36);
      pchar.set(44);
      BitSet path = PATH;
      path.or(pchar);
      path.set(47);
      BitSet query = QUERY;
      // QUERY gets only delimiters here (';', '/', '?', ':', '@', '&', '=', '+', '$', ',', '[',
      // ']') and no letters or digits; FRAGMENT is this set joined with UNRESERVED.
      query.set(59);
      query.set(47);
      query.set(63);
      query.set(58);
      query.set(64);
      query.set(38);
      query.set(61);
      query.set(43);
      query.set(36);
      query.set(44);
      query.set(91);
      query.set(93);
      BitSet fragment = FRAGMENT;
      fragment.or(query);
      fragment.or(unreserved);
   }

   /**
    * Drops one leading '/', then ends a segment at each later '/' and always adds the final
    * segment. "/a//b/" gives ["a", "", "b", ""], "/" gives [""], and "" gives an empty list.
    */
   public static List splitPath(String path) {
      BitSet separators = SLASH;
      Cursor cursor = new Cursor(0, path.length());
      if (cursor.isAtEnd()) {
         return Collections.emptyList();
      } else {
         // a leading separator does not start an empty segment
         if (separators.get(path.charAt(cursor.position))) {
            cursor.updatePosition(cursor.position + 1);
         }

         ArrayList segments = new ArrayList();
         StringBuilder segment = new StringBuilder();

         char ch;
         while(!cursor.isAtEnd()) {
            ch = path.charAt(cursor.position);
            if (separators.get(ch)) {
               segments.add(segment.toString());
               segment.setLength(0);
            } else {
               segment.append(ch);
            }

            cursor.updatePosition(cursor.position + 1);
         }

         segments.add(segment.toString());
         return segments;
      }
   }

   /**
    * Returns null for null input. Valid %XX escapes become one byte; a malformed escape keeps its
    * three characters; a '%' with fewer than two characters left is copied as is. Each other char
    * is cast to one byte, keeping only its low 8 bits. "%41%zz+" with plusAsBlank gives "A%zz ".
    */
   public static String decode(String content, Charset charset, boolean plusAsBlank) {
      if (content == null) {
         return null;
      } else {
         // One char never yields more than one byte, and a three-char escape yields one or three,
         // so the input length always fits.
         ByteBuffer bytes = ByteBuffer.allocate(content.length());
         CharBuffer chars = CharBuffer.wrap(content);

         while(chars.hasRemaining()) {
            char ch = chars.get();
            if (ch == '%' && chars.remaining() >= 2) {
               char high = chars.get();
               char low = chars.get();
               int highDigit = Character.digit(high, 16);
               int lowDigit = Character.digit(low, 16);
               if (highDigit != -1 && lowDigit != -1) {
                  bytes.put((byte)((highDigit << 4) + lowDigit));
               } else {
                  bytes.put((byte)37);
                  bytes.put((byte)high);
                  bytes.put((byte)low);
               }
            } else if (plusAsBlank && ch == '+') {
               bytes.put((byte)32);
            } else {
               bytes.put((byte)ch);
            }
         }

         ((Buffer)bytes).flip();
         // The flip ends the buffer at the write position and rewinds it, so only the bytes just
         // written are decoded.
         return charset.decode(bytes).toString();
      }
   }

   /**
    * Returns null for null input. Each encoded byte, taken as 0..255, is copied if safeChars has
    * it, becomes '+' for a space when blankAsPlus is set, or becomes an uppercase %XX. Under
    * UTF-8, "é" gives "%C3%A9".
    */
   public static String encode(String content, Charset charset, BitSet safeChars, boolean blankAsPlus) {
      if (content == null) {
         return null;
      } else {
         StringBuilder builder = new StringBuilder();
         ByteBuffer bytes = charset.encode(content);

         while(bytes.hasRemaining()) {
            byte value = bytes.get();
            int unsigned = value & 255;
            if (safeChars.get(unsigned)) {
               builder.append((char)unsigned);
            } else if (blankAsPlus && unsigned == 32) {
               builder.append('+');
            } else {
               builder.append("%");
               char high = Character.toUpperCase(Character.forDigit(unsigned >> 4 & 15, 16));
               // The low nibble of the signed byte equals that of unsigned, so the two give the
               // same digit.
               char low = Character.toUpperCase(Character.forDigit(value & 15, 16));
               builder.append(high);
               builder.append(low);
            }
         }

         return builder.toString();
      }
   }
}
