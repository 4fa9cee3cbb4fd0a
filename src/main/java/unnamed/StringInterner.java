/*
 * Fixed-size intern cache that maps text to a String.intern() result, keeping each result in one
 * of 173 chained buckets so repeated text skips intern. internChars and internString use the same
 * hash, so text added through one is found through the other. lastChars is set to the char array
 * of whichever entry is returned.
 */
package unnamed;

public final class StringInterner {
   /**
    * The bucket count never changes; chains just lengthen as distinct strings are added.
    */
   public final Entry[] buckets = new Entry[173];
   public char[] lastChars = null;

   public final String internChars(int offset, char[] chars, int length) {
      int hash = 0;

      for(int i = 0; i < length; ++i) {
         hash = hash * 37 + chars[offset + i];
      }

      // Keeps the low 27 bits so the hash is non-negative and the modulo gives 0 to 172. Example:
      // "ab" hashes to 97 * 37 + 98 = 3687, and 3687 % 173 = 54.
      hash &= 0x7ffffff;
      int bucket = hash % 173;
      Entry entry = this.buckets[bucket];

      for(entry = this.buckets[bucket]; entry != null; entry = entry.next) {
         char[] val = entry.chars;
         // Length and stored hash are checked before any characters, so most non-matching entries
         // are passed over cheaply.
         if (length == val.length && hash == entry.hash) {
            int i = 0;

            while(true) {
               if(i >= length) {
                  this.lastChars = val;
                  return entry.value;
               }
               if(chars[offset + i] != val[i]) {
                  break;
               }
               i++;
            }
         }
      }

      Entry prev = this.buckets[bucket];
      entry = new Entry();
      entry.hash = 0;
      char[] newChars = new char[length];
      entry.chars = newChars;
      System.arraycopy(chars, offset, newChars, 0, length);
      entry.value = new String(newChars).intern();
      // New entries go to the head of the chain, so the newest is found first.
      entry.next = prev;
      this.buckets[bucket] = entry;
      entry.hash = hash;
      this.lastChars = newChars;
      return entry.value;
   }

   public final String internString(String value) {
      int length = value.length();
      int hash = 0;

      for(int i = 0; i < length; ++i) {
         hash = hash * 37 + value.charAt(i);
      }

      hash &= 0x7ffffff;
      int bucket = hash % 173;
      int chlen = value.length();
      Entry entry = this.buckets[bucket];

      for(entry = this.buckets[bucket]; entry != null; entry = entry.next) {
         char[] entryChars = entry.chars;
         if (chlen == entryChars.length && hash == entry.hash) {
            String val = entry.value;
            if (value.regionMatches(0, val, 0, chlen)) {
               this.lastChars = entryChars;
               return val;
            }
         }
      }

      Entry prev = this.buckets[bucket];
      entry = new Entry();
      entry.hash = 0;
      String newString = value.intern();
      entry.value = newString;
      int newlen = value.length();
      char[] newChars = new char[newlen];
      entry.chars = newChars;
      value.getChars(0, newlen, newChars, 0);
      entry.next = prev;
      this.buckets[bucket] = entry;
      entry.hash = hash;
      this.lastChars = newChars;
      return newString;
   }

   /**
    * Chain node: value is the interned String, chars is a fresh copy of its characters used for
    * comparison, and hash is the full masked hash.
    */
   public static final class Entry {
      public String value;
      public int hash;
      public char[] chars;
      public Entry next;
   }
}
