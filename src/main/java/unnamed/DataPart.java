/*
 * Holds one binary part with its name and content type. The data, name, headers, content type,
 * index, width and flags are fixed at construction, while statusCode, expiry and tag start null
 * and can be set later.
 */
package unnamed;

import java.util.ArrayList;

public final class DataPart
{
    public final byte[] data;
    public final String name;
    public Integer statusCode;
    public Integer expiry;
    public final String contentType;
    public final int width;
    public final int index;
    public final ArrayList headers;
    public final int flags;
    public Object tag;
    
    /**
     * Shorthand with no headers, index and width of -1, and flags 0.
     */
    public DataPart(final byte[] data, final String name, final String contentType) {
        this(data, name, null, contentType, -1, -1, 0);
    }
    
    public DataPart(final byte[] data, final String name, final ArrayList headers, final String contentType, final int index, final int width, final int flags) {
        this.data = data;
        this.name = name;
        this.headers = headers;
        this.contentType = contentType;
        this.width = width;
        this.index = index;
        this.flags = flags;
    }
}
