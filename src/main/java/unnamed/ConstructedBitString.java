package unnamed;

import java.io.IOException;

/**
 * A bit string that is written in constructed form when it was built from nested bit strings
 * or when its contents are longer than the chunk size.
 * The value is created from the nested bitstring objects by concatenating the
 * bitstrings in turn.
 */
public final class ConstructedBitString extends BitString {

  /**
   * Null when built from raw contents; otherwise holds the nested bit strings, which encode writes
   * as they are.
   */
  public final BitString[] /*@Nullable*/ children;
  public final int chunkSize;

  /**
   * Constructs a {@code ConstructedBitString} instance from raw contents whose first byte
   * holds the number of pad bits.
   *
   * @param header passed on to the superclass
   * @param contents contents value of this element
   */
  public ConstructedBitString(int header, /*@Nullable*/ byte[] contents) {
    super(header, contents);
    children = null;
    // Raw contents longer than 1000 bytes are written in constructed form, split into segments of
    // at most this many bytes each.
    chunkSize = 1000;
  }

  /**
   * Concatenates a list of bit strings into a single byte array. Each
   * encoded buffer contains one "unused bits" prefix byte which is discarded.
   */
  public static byte[] concatenate(BitString[] list) {
    // An empty list gives { 0 }, an empty bit string with no pad bits. A single element's contents
    // array is returned itself. Example: [0,A,B] and [3,C] give [3,A,B,C].
    int count = list.length;
    byte[] a;
    if (count == 0) {
      return new byte[] { 0 };
    } else if (count == 1) {
      a = list[0].contents;
    } else {
      // Count all but the last element's length
      int validElements = count - 1;
      int totalLength = 0;
      for (int i = 0; i < validElements; i++) {
        a = list[i].contents;
        // Pad bits sit at the end of the value, so only the last element may have a nonzero count.
        if (a[0] != 0) {
          throw new IllegalArgumentException(
                  "only the last nested bitstring can have padding");
        }
        totalLength += a.length - 1;
      }
      // Set the padding byte
      byte[] last = list[validElements].contents;
      byte paddingByte = last[0];

      // Add the length of the final element
      totalLength += last.length;
      
      // Copy data from each byte array, excluding the first byte
      a = new byte[totalLength];
      // The result keeps one leading pad-count byte, taken from the last element.
      a[0] = paddingByte;
      int offset = 1;
      for (int i = 0; i < count; i++) {
        byte[] árray = list[i].contents;
        int length = árray.length - 1;
        System.arraycopy(árray, 1, a, offset, length);
        offset += length;
      }
    }
    return a;
  }
  
  /**
   * Creates a <code>ConstructedBitString</code> instance from an array of nested bit strings.
   *
   * @param vector array of component objects
   */
  public ConstructedBitString(BitString[] vector) {
    super(ConstructedBitString.concatenate(vector));
    this.children = vector;
    this.chunkSize = 1000;
  }

  /**
   * Encode this {@code ConstructedBitString} instance and write it to the encoder.
   *
   * @param encoder to write to
   * @param explicit If {@code true} then write tag and length;
   *                 otherwise write contents only.
   * @throws IOException
   */
  @Override
  public final void encode(BerOutputStream encoder, boolean explicit) throws IOException {
    // Up to chunkSize bytes of raw contents go out as one primitive bit string.
    if (!isConstructed()) {
      // Write primitive bitstring (tag 3) directly
      byte[] data = contents;
      int l = data.length;
      encoder.writeIdentifier(3, explicit);
      encoder.writeLength(l);
      encoder.write(data, 0, l);
      return;
    }

    // Write constructed bitstring (tag 35) with indefinite length (0x80)
    encoder.writeIdentifier(35, explicit);
    // Indefinite length. The two zero bytes at the end are the end-of-contents marker.
    encoder.writeByte(0x80);
    if (children != null) {
      encoder.writeElements(children);
    }
    else if (contents.length >= 2) {
      byte[] data = contents;
      int l = data.length;
      // Extract the padding byte
      byte padding = data[0];
      // Remaining data without the padding byte.
      l--;
      // Account for the padding byte
      int chunk = chunkSize - 1;
      // While the remaining data is larger than chunk size we're going to need
      // to break it up into multiple encoded bit strings.
      while (l > chunk) {
        encoder.writeIdentifier(3, true);
        encoder.writeLength(chunk + 1); // Account for the padding byte
        // Inner segments never carry pad bits; only the final segment gets the original pad count.
        encoder.writeByte(0); // The padding byte must always be 0
        // data.length - l skips the pad byte and every byte already written. Example: 2500 bytes
        // of contents give 999 + 999 data bytes in full segments and a final segment of length
        // 502.
        encoder.write(data, data.length - l, chunk);
        l -= chunk;
      }
      // The final chunk, write the padding byte.
      encoder.writeIdentifier(3, true);
      encoder.writeLength(l + 1); // Account for the padding byte
      encoder.writeByte(padding);
      encoder.write(data, data.length - l, l);
    }
    // Write 2 bytes of zeros to denote the terminating sequence
    encoder.writeByte(0);
    encoder.writeByte(0);
  }

  /**
   * Returns <code>true</code> if this instance was built from nested bit strings
   * or its contents are longer than the chunk size.
   */
  @Override
  public final boolean isConstructed() {
    // Keep in step with encode, which picks its form by the same test.
    return children != null || contents.length > chunkSize;
  }

  /**
   * Returns the length of the data as written by the encode method.
   *
   * @throws IOException
   */
  @Override
  public final int encodedLength(boolean explicit) throws IOException {
    if (!isConstructed()) {
        byte[] a = contents;
        return BerOutputStream.getEncodedLength(a.length, explicit);
    }
    
    // Constructed bitstrings encode the length for each "chunk" and
    // the terminator (2 bytes)
    int od = explicit ? 4 : 3; // Tag + length byte + term (2)
    if (children != null) {
      // Explicitly specified children that haven't been coalesced.
      for (int i = 0; i < children.length; i++) {
        od += children[i].encodedLength(true);
      }
    } else {
      byte[] data = contents;
      int l = data.length;
      // Only the header and terminator are counted.
      if (l < 2) {
        return od;
      }
      
      // Allow for one byte of padding in each chunk
      l -= 2;
      int chunk = chunkSize - 1;

      // Each chunk will need to be prefixed with tag + length pattern
      int fullChunks = l / chunk;
      // Each full segment counts as its tag and length plus chunkSize bytes. Example: for 2500
      // bytes, l = 2498, fullChunks = 2, and the final segment counts as getEncodedLength(502,
      // true).
      int tagSize = BerOutputStream.getEncodedLength(chunkSize, true);
      od += tagSize * fullChunks;

      // Final chunk of tag + length byte(s) + padding
      od += BerOutputStream.getEncodedLength((data.length - (chunk * fullChunks)), true);
    }
    return od;
  }
}
