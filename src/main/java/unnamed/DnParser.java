/*
 * Parses one relative distinguished name string into attribute type and value pairs. The string is
 * copied into a char array that parsing rewrites in place. pos reads ahead, end writes unescaped
 * characters behind it, and begin marks the start of the current token. parseNameComponents drives
 * the work: it calls parseAttributeType for each type, and readEscapedChar and readHexPair for
 * backslash and hex-encoded values, collecting '+'-joined pairs into one list. A ',' or ';' after
 * a value is an error, so only a single name component is accepted.
 */
package unnamed;

import android.javax.naming.ldap.Rdn;

import java.io.IOException;
import java.util.ArrayList;

public final class DnParser {

   /**
    * Working copy of the name; quoted and unquoted values are unescaped into it in place, and hex
    * values are lowercased in it.
    */
   public final char[] chars;
   public final int length;
   /**
    * Read cursor, starting at 0. While values are unescaped, end never moves ahead of pos, so
    * writes only overwrite characters already read.
    */
   public int pos;
   public int begin;
   public int end;
   /**
    * Write position just before a run of unescaped spaces, used to cut the run off when it ends
    * the value.
    */
   public int trailingEnd;
   /**
    * Filled from a '#' value, one byte per hex pair.
    */
   public byte[] hexBytes;
   public static final char[] specialChars = {};


   public DnParser(String name) throws IOException {
      this.length = name.length();
      this.chars = name.toCharArray();
   }

   /**
    * Parses the whole string as a base-16 int and casts it to char, so "41" gives 'A'; malformed
    * input becomes an IOException.
    */
   public static Character parseHexChar(String hex) throws IOException {
      try {
         return new Character((char)Integer.parseInt(hex, 16));
      } catch (NumberFormatException e) {
         throw new IOException(LdapMessages.get("ldap.20"));
      }
   }

   /**
    * 解析从给定位置开始的两个十六进制字符。
    *
    * @param startIndex 第一个十六进制字符的位置
    * @return 这两个字符表示的字节值
    * @throws IOException 如果字符不是十六进制字符或字符串已结束。
    */
   public final int readHexPair(int startIndex) throws IOException {
      int mostSig;
      int leastSig;

      /*
       * 十六进制对不完整：表达式字符串在其中间结束。
       */
      if (startIndex + 1 >= this.length) {
         throw new IOException(LdapErrors.invalidName());
      }

      /*
       * '0' <= char <= '9'
       */
      if (this.chars[startIndex] >= '0' && this.chars[startIndex] <= '9') {
         mostSig = this.chars[startIndex] - '0';
      }

      /*
       * 'a' <= char <= 'f'
       */
      else if (this.chars[startIndex] >= 'a' && this.chars[startIndex] <= 'f') {
         // 'a' minus 'W' is 10, so 'a' to 'f' map to 10 to 15.
         mostSig = this.chars[startIndex] - 'W';
      }

      /*
       * 'A' <= char <= 'F'
       */
      else if (this.chars[startIndex] >= 'A' && this.chars[startIndex] <= 'F') {
         // 'A' minus '7' is also 10, giving the same 10 to 15 range.
         mostSig = this.chars[startIndex] - '7';
      }

      /*
       * 字符不是十六进制字符。
       */
      else {
         throw new IOException(LdapErrors.invalidName());
      }

      // 处理低四位
      startIndex++;

      if (this.chars[startIndex] >= '0' && this.chars[startIndex] <= '9') {
         leastSig = this.chars[startIndex] - '0';
      } else if (this.chars[startIndex] >= 'a' && this.chars[startIndex] <= 'f') {
         leastSig = this.chars[startIndex] - 'W';
      } else if (this.chars[startIndex] >= 'A' && this.chars[startIndex] <= 'F') {
         leastSig = this.chars[startIndex] - '7';
      } else {
         throw new IOException(LdapErrors.invalidName());
      }

      // The high digit fills the upper four bits: "3f" gives 3 * 16 + 15 = 63.
      int result = (mostSig << 4) + leastSig;
      return result;
   }

   /*
    * 读取 '\\' 之后的转义字符；十六进制对按 UTF-8 多字节序列解码，无效序列返回 '?'。
    */
   public final char readEscapedChar() throws IOException {
      // Steps over the backslash; a backslash at the very end of the string throws.
      this.pos++;

      if (this.pos == length) {
         throw new IOException(LdapErrors.invalidName());
      }

      char ec = this.chars[this.pos];

      switch (ec) {
         case ' ':
         case '\"':
         case '#':
         case '%':
         case '*':
         case '+':
         case ',':
         case ';':
         case '<':
         case '=':
         case '>':
         case '\\':
         case '_':
            // These characters are returned as-is with pos on them; the caller then steps past.
            return ec;
      }

      int nBytes = 0;
      int mask = 0;
      int b = this.readHexPair(this.pos);
      // pos now sits on the second hex digit, which the caller steps over; a byte below 0x80 is
      // returned as that char.
      this.pos += 1;

      if (b < 0x80) {
         return (char) b;
      }

      // Lead bytes C0 to DF, E0 to EF and F0 to F7 announce one, two or three continuation bytes
      // and keep 5, 4 or 3 payload bits; any other byte from 0x80 up gives '?'.
      if ((b >= 0xC0) && (b <= 0xF7)) {
         if (b <= 0xDF) {
            nBytes = 1;
            mask = 0x1F;
         } else if (b <= 0xEF) {
            nBytes = 2;
            mask = 0xF;
         } else {
            nBytes = 3;
            mask = 0x7;
         }
      } else {
         return '?';
      }

      int result = b & mask;

      for (int i = 0; i < nBytes; i++) {
         this.pos += 1;

         // Each continuation must be written as another backslash and hex pair; otherwise '?' is
         // returned with pos on the character that was not a backslash.
         if ((this.pos == length) || (this.chars[this.pos] != '\\')) {
            return '?';
         }

         this.pos += 1;
         b = this.readHexPair(this.pos);
         this.pos += 1;

         if ((b & 0xC0) != 0x80) {
            return '?';
         }

         // Example: \C3\A9 masks the lead 0xC3 to 3, then (3 << 6) + (0xA9 & 0x3F) = 192 + 41 =
         // 233, which is 'é'.
         result = (result << 6) + (b & 0x3F);
      }

      return (char)result;
   }

   /**
    * 解析属性类型，并将位置移到“=”之后的第一个非空格字符。
    *
    * @return 属性类型；如果已到字符串末尾则为 null
    * @throws IOException 如果遇到无效的属性类型格式
    * @see #parseNameComponents()
    */
   public final String parseAttributeType() throws IOException {
      /* 检查属性类型中是否含有不允许的字符 */
      int equalsPos;

      try {
         // Finds the first '=' at or after pos; running off the array end means there is none,
         // which becomes an IOException.
         for (equalsPos = this.pos; true; ++equalsPos) {
            if (this.chars[equalsPos] == '=') {
               break;
            }
         }
      } catch (ArrayIndexOutOfBoundsException e) {
         throw new IOException(LdapMessages.get("ldap.1C"));
      }

      // A backslash anywhere before that '=' is rejected.
      for (int i = this.pos; i < equalsPos; ++i) {
         if (this.chars[i] == '\\') {
            throw new IOException(LdapMessages.get("ldap.1D"));
         }

         for (int j = 0; j < specialChars.length; ++j) {
            if (this.chars[i] == specialChars[j]) {
               throw new IOException(LdapMessages.get("ldap.1E"));
            }
         }
      }

      /* 跳过开头的空格 */
      while (this.pos < this.length && this.chars[this.pos] == ' ') {
         ++this.pos;
      }

      if (this.pos == this.length) {
         return null;
      } else {
         // begin is the type's first character; end is set where a space or '=' stops it.
         this.begin = this.pos++;

         /* 读到“=”或空格为止 */
         while (this.pos < this.length && this.chars[this.pos] != '=' && this.chars[this.pos] != ' ') {
            ++this.pos;
         }

         if (this.pos >= this.length) {
            throw new IOException(LdapErrors.invalidName());
         } else {
            this.end = this.pos;
            /*
             * 属性类型与“=”之间可以有空格，之后必须是“=”。
             */
            if (this.chars[this.pos] == ' ') {
               // Spaces between the type and '=' are skipped; anything else found there throws.
               while (this.pos < this.length && this.chars[this.pos] == ' ' && this.chars[this.pos] != '=') {
                  ++this.pos;
               }

               if (this.chars[this.pos] != '=' || this.pos == this.length) {
                  throw new IOException(LdapErrors.invalidName());
               }
            }

            /* 跳过“=” */
            ++this.pos;

            /* 跳过“=”之后的空格 */
            while (this.pos < this.length && this.chars[this.pos] == ' ') {
               ++this.pos;
            }

            /* 以“OID.”开头（不区分大小写）的属性类型去掉该前缀。 */
            if (end - begin > 4
                    && chars[begin + 3] == '.'
                    && (chars[begin] == 'O' || chars[begin] == 'o')
                    && (chars[begin + 1] == 'I' || chars[begin + 1] == 'i')
                    && (chars[begin + 2] == 'D' || chars[begin + 2] == 'd')) {
               begin = begin + 4;
            }

            // pos is left on the value's first non-space character, or at the end of the string.
            String attrType = new String(this.chars, this.begin, this.end - this.begin);
            return attrType;
         }
      }
   }

   /**
    * 解析一个相对名称中以“+”分隔的所有 属性类型=值 对。
    *
    * @return 只有一个元素的列表，该元素是属性类型与值组成的对的列表
    * @throws IOException 如果遇到无效的DN格式
    */
   public final ArrayList parseNameComponents() throws IOException {
      String escAttrValue;
      char[] escCharArr;
      int k;
      int b;
      ArrayList number_of_components = new ArrayList();
      // The first type is parsed before the loop, leaving pos at its value.
      String s_attr_type = parseAttributeType();
      ArrayList nameComponentPair = new ArrayList();
      // oldChars is the same array as chars, so it sees the in-place edits, while
      // oldChars_as_String is a separate string taken before any value is unescaped.
      char[] oldChars = this.chars;
      String oldChars_as_String = new String(oldChars);

      while (this.pos != this.length) {

         /* 空值，直接跟着“+” */
         if (this.chars[pos] == '+') {
            // A '+' right after '=' gives an empty value; pos stays on the '+' for the separator
            // handling below.
            nameComponentPair.add(new KeyValuePair(s_attr_type, ""));
         } else {

            /* 带引号的属性值 */
            if (this.chars[this.pos] == 34) {
               ++this.pos;
               // begin and end start just past the opening quote. Characters, unescaped, are
               // copied down to end until the closing quote, and a missing quote throws.
               this.end = this.begin = this.pos;

               /* 在找到结束引号之前，继续解析和转义下一个字符。 */
               while (true) {
                  if (this.pos == this.length) {
                     throw new IOException(LdapErrors.invalidName());
                  }

                  if (this.chars[this.pos] == 34) {
                     ++this.pos;
                     break;
                  }

                  if (this.chars[this.pos] == '\\') {
                     this.chars[this.end] = this.readEscapedChar();
                  } else {
                     this.chars[this.end] = this.chars[this.pos];
                  }

                  ++this.pos;
                  ++this.end;
               }
               while (this.pos < this.length && this.chars[this.pos] == ' ')++this.pos;

               String attrValue = new String(this.chars, this.begin, this.end - this.begin);

               /* 值以空格结束时，检查原始字符串中该空格是否写成了 "\20"。 */
               if (attrValue.length() > 0 && attrValue.charAt(attrValue.length() - 1) == ' ') {

                  // Steps back over spaces in the untouched string, from just before pos, to find
                  // k, the last non-space character.
                  for (k = this.pos - 1; k >= 0 && oldChars_as_String.charAt(k) == ' '; --k);

                  if (k >= 3) {
                     escCharArr = new char[]{'\\', '2', '0', '\"'};
                     escAttrValue = new String(escCharArr);

                     // If the four characters ending at k read \20 followed by the quote, the
                     // value is passed through StringUnescaper.restore.
                     if (oldChars_as_String.substring(k - 3, k + 1).equals(escAttrValue)) {
                        attrValue = StringUnescaper.restore(1, 0, attrValue);
                     }
                  }
               }
               nameComponentPair.add(new KeyValuePair(s_attr_type, attrValue));
            }

            /* 以“#”开头的十六进制值 */
            else if (this.chars[this.pos] == '#') {
               // The '#' itself is at begin, so the hex digits start at begin + 1.
               this.end = this.begin = this.pos;

               while (this.pos < this.length) {

                  /* 每个十六进制字符都转换为小写 */
                  if (this.chars[this.pos] >= 65 && this.chars[this.pos] <= 70) {
                     // Adds 32 to turn 'A' to 'F' into 'a' to 'f'.
                     this.chars[this.pos] = (char) (this.chars[this.pos] + 32);
                  }

                  b = this.chars[this.pos];
                  if (b == '+' || b == ',' || b == ';') {
                     break;
                  }
                  ++this.pos;
               }
               this.end = this.pos;

               /* 去掉末尾的空格 */
               while (this.end > this.begin + 1 && this.chars[this.end - 1] == ' ') --this.end;

               // One byte per two characters after the '#': "#0a1b" spans five characters, giving
               // 5 / 2 = 2 bytes read from begin + 1 and begin + 3. A non-hex pair throws.
               this.hexBytes = new byte[(this.end - this.begin) / 2];

               for (b = this.begin + 1, k = 0; k < this.hexBytes.length; ++k) {
                  this.hexBytes[k] = (byte) this.readHexPair(b);
                  b += 2;
               }

               // The stored value is Rdn.unescapeValue applied to the '#' text as lowercased in
               // place.
               nameComponentPair.add(new KeyValuePair(s_attr_type, Rdn.unescapeValue(new String(oldChars, this.begin, end - begin))));
            }

            /* 不带引号的属性值：读到“,”、“;”或“+”为止，同时处理转义。 */
            else {

               String attrValue;
               this.end = this.begin = this.pos;

               while (true) {
                  if (this.pos >= this.length) {
                     attrValue = new String(this.chars, this.begin, this.end - this.begin);
                     break;
                  }
                  b = this.chars[this.pos];

                  /*
                   * 空格：记住空格之前的位置，若之后只剩空格或分隔符，则值在此结束。
                   */
                  if (b == ' ') {
                     // trailingEnd remembers where the value ends if this run of spaces turns out
                     // to be trailing.
                     this.trailingEnd = this.end;
                     ++this.pos;
                     this.chars[this.end++] = ' ';

                     char[] str;
                     while (this.pos < this.length && this.chars[this.pos] == ' ') {
                        str = this.chars;
                        k = this.end++;
                        str[k] = ' ';
                        ++this.pos;
                     }

                     // Spaces followed by more value text are kept, and spaces followed by a
                     // separator or the end are dropped: "a b ,x" gives "a b".
                     if (this.pos != this.length) {
                        b = this.chars[this.pos];
                        if (b == ',' || b == '+' || b == ';') {
                           attrValue = new String(this.chars, this.begin, this.trailingEnd - this.begin);
                           break;
                        }
                        continue;
                     }

                     attrValue = new String(this.chars, this.begin, this.trailingEnd - this.begin);
                     break;
                  }

                  if (b != '+' && b != ',' && b != ';') {
                     if (b == '\\') {
                        // readEscapedChar leaves pos on the last character it consumed, so pos is
                        // advanced once more here.
                        this.chars[this.end++] = this.readEscapedChar();
                        ++this.pos;
                        continue;
                     }

                     this.chars[this.end++] = this.chars[this.pos++];
                     continue;
                  }

                  attrValue = new String(this.chars, this.begin, this.end - this.begin);
                  break;
               }

               /* 值以空格结束时，检查原始字符串中该空格是否写成了 "\20"。 */
               if (attrValue.length() > 0 && attrValue.charAt(attrValue.length() - 1) == ' ') {

                  for (k = this.pos - 1; k >= 0 && oldChars_as_String.charAt(k) == ' '; --k);

                  // Example: in "cn=a\20" the escape yields "a ", and the original ends with \20
                  // at k, so the value goes through StringUnescaper.restore.
                  if (k >= 2) {
                     escCharArr = new char[]{'\\', '2', '0'};
                     escAttrValue = new String(escCharArr);

                     if (oldChars_as_String.substring(k - 2, k + 1).equals(escAttrValue)) {
                        attrValue = StringUnescaper.restore(1, 0, attrValue);
                     }
                  }
               }

               nameComponentPair.add(new KeyValuePair(s_attr_type, attrValue));
            }
         }

         // The end of the input ends the component: the pair list becomes the single element of
         // the returned list.
         if (pos >= length) {
            number_of_components.add(0, nameComponentPair);
            return number_of_components;
         }

         // A ',' or ';' would start another name component, which this parser rejects.
         if (this.chars[this.pos] == ',' || this.chars[this.pos] == ';') {
            throw new IOException(LdapMessages.get("ldap.1F"));
         }

         /* 跳过“+”，读取下一个属性类型 */
         ++this.pos;

         s_attr_type = this.parseAttributeType();
      }
      // Reached when the input ends right after a type and '=', as in "cn=" or the second pair of
      // "a=1+b="; that type gets an empty value.
      nameComponentPair.add(new KeyValuePair(s_attr_type, ""));
      number_of_components.add(0, nameComponentPair);
      return number_of_components;
   }

}
