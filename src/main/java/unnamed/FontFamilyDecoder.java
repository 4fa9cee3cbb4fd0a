/*
 * Parses a byte buffer into a list of labelled entries. It checks a leading tag byte, then uses a
 * bit reader to walk a table of entries whose lengths are given as prefixes. For each entry it
 * takes a label from a descriptor with tag 0x02 and a language string from a descriptor with tag
 * 0x15. An entry is kept only when both strings were found; it is stored with its 8-bit code and
 * the label joined to the language string. The method returns null if the first byte differs or if
 * no entry qualifies.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

@Deprecated
public final class FontFamilyDecoder extends TypefaceCallbackBase {
    @Override
    public final CommandTypes parseFamily(ParsingContext context, ByteBuffer parseableBuffer) {
        byte firstByte = parseableBuffer.get();
        if (firstByte != 0x74) return null;

        byte[] terminatedBuffer = parseableBuffer.array();
        int maxLen = parseableBuffer.limit();
        ParsableBitArray type = new ParsableBitArray(maxLen, terminatedBuffer);
        type.skipBits(12);
        int familyCount = type.readBits(12);
        // familyEnd is the byte offset where the entry table ends: the byte position after the
        // 12-bit count, plus the count, minus 4. For example, position 3 with a count of 20 gives
        // 19.
        int familyEnd = type.getBytePosition() + familyCount - 4;

        type.skipBits(44);
        // Skips a variable-length field whose 12-bit length is read first.
        type.skipBytes(type.readBits(12));
        type.skipBits(16);
        ArrayList familyList = new ArrayList<>();
        // Each pass of this loop consumes one entry, until familyEnd is reached.
        while (type.getBytePosition() < familyEnd) {
            type.skipBits(48);
            int labelCode = type.readBits(8);
            type.skipBits(4);
            int labelSize = type.readBits(12);
            // Descriptors for this entry run up to this offset; for example, at byte 30 with a
            // size of 12 they run to byte 42.
            int languageCodeEnd = type.getBytePosition() + labelSize;
            String label = null;
            String languageCode = null;
            while (type.getBytePosition() < languageCodeEnd) {
                int languageTag = type.readBits(8);
                int languageSize = type.readBits(8);
                int languageEnd = type.getBytePosition() + languageSize;
                if (languageTag == 0x02) {
                    int stringCount = type.readBits(16);
                    type.skipBits(8);
                    // Labels are read only when this 16-bit value is 3. Any other value leaves the
                    // descriptor to be skipped by the position reset below.
                    if (stringCount == 0x3) {
                        while (type.getBytePosition() < languageEnd) {
                            int labelLength = type.readBits(8);
                            byte[] labelBytes = new byte[labelLength];
                            type.readBytes(labelLength, labelBytes);
                            // A later label in the same descriptor overwrites an earlier one, so
                            // the last label read wins.
                            label = new String(labelBytes, TextCharsets.STRING_CHARSET);

                            int languageOptionsCount = type.readBits(8);
                            for (int langCodeOffset = 0; langCodeOffset < languageOptionsCount; langCodeOffset++) {
                                type.skipBytes(type.readBits(8));
                            }
                        }
                    }
                } else if (languageTag == 0x15) {
                    byte[] languageBuffer = new byte[languageSize];
                    type.readBytes(languageSize, languageBuffer);
                    languageCode = new String(languageBuffer, TextCharsets.STRING_CHARSET);
                }
                // Jumping to languageEnd skips unread or unrecognized bytes, which keeps the walk
                // aligned even when a descriptor was only partly parsed.
                type.setPosition(languageEnd * 8);
            }
            // Jumping to languageCodeEnd realigns the reader on the next entry, whatever the
            // descriptors consumed.
            type.setPosition(languageCodeEnd * 8);
            // An entry that lacks either the label or the language string is dropped.
            if (label != null && languageCode != null) {
                familyList.add(new AitControl(labelCode, label.concat(languageCode)));
            }
        }
        return !familyList.isEmpty() ? new CommandTypes(familyList) : null;
    }
}
