/*
 * Resolves once, at class load, the Unsafe field offset of FileOutputStream's channel field. It
 * publishes -1 whenever that cannot be done: the class is missing, UnsafeUtil.HAS_UNSAFE is false,
 * or any Throwable occurs while finding or measuring the field. A value of -1 therefore marks the
 * offset as unavailable.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class FileChannelOffsetHolder {
    public static final long channelFieldOffset;
    public static final Class<?> fileOutputStreamClass;
    public static final ThreadLocal<SoftReference<byte[]>> threadLocalBufferCache;

    static {
        threadLocalBufferCache = new ThreadLocal<>();
        Class<?> outputStreamClass = null;
        try {
            outputStreamClass = Class.forName("java.io.FileOutputStream");
        } catch (final ClassNotFoundException ex) {
            // class unavailable; the offset stays -1
        }
        fileOutputStreamClass = outputStreamClass;
        long offset;
        if (FileChannelOffsetHolder.fileOutputStreamClass != null) {
            try {
                if (UnsafeUtil.HAS_UNSAFE) {
                    // getDeclaredField throws when the field is absent; the catch below turns
                    // that, and any other Throwable, into -1.
                    offset = UnsafeUtil.MEMORY_ACCESSOR.objectFieldOffset(FileChannelOffsetHolder.fileOutputStreamClass.getDeclaredField("channel"));
                } else {
                    offset = -1L;
                }
            } catch (final Throwable t) {
                offset = -1L;
            }
        } else {
            offset = -1L;
        }
        channelFieldOffset = offset;
    }
}
