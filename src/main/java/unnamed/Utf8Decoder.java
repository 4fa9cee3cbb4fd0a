/*
 * Decodes a byte range into a String through a Utf8Stream reader, reusing one 500-char buffer
 * across calls. Because of that shared buffer, one instance must not decode on two threads at
 * once.
 */
package unnamed;

public final class Utf8Decoder {
    public final char[] charBuffer = new char[500];

    public final String decode(XmlNamespace2 source, byte[] bytes, int offset, int length) {
        // end is an exclusive bound: offset 10 and length 4 give end 14.
        int end = length + offset;
        Utf8Stream.Reader reader = new Utf8Stream.Reader(source, bytes, offset, end);
        int read = reader.read(this.charBuffer, this.charBuffer.length);
        String str;
        // If the first read reached end, the buffer alone holds the result. Otherwise the chunks
        // are collected in a StringBuffer sized at twice the buffer and refilled until the reader
        // reaches its limit.
        if (reader.position >= end) {
            str = new String(this.charBuffer, 0, read);
        } else {
            StringBuffer stringBuffer = new StringBuffer(this.charBuffer.length << 1);
            stringBuffer.append(this.charBuffer, 0, read);
            do {
                stringBuffer = stringBuffer.append(this.charBuffer, 0,
                        reader.read(this.charBuffer, this.charBuffer.length));
            } while (reader.position < reader.limit);
            str = stringBuffer.toString();
        }
        return str;
    }
}
