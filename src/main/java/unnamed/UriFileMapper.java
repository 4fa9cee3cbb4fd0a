/*
 * Memory-maps the content behind a content URI through the context's ContentResolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class UriFileMapper {
    // Maps the content behind the URI read-only into memory; null when it cannot be opened or read.
    public static MappedByteBuffer mapFile(final Context context, final Uri uri) {
        // Try-with-resources closes both the descriptor and the stream. A mapping made by
        // FileChannel.map stays valid after its channel is closed.
        try (final ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            // A null descriptor needs no close, since try-with-resources skips null resources.
            if (fileDescriptor == null) return null;
            try (final FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
                final FileChannel channel = inputStream.getChannel();
                final long size = channel.size();
                // Maps the whole content, from offset 0 to the channel's size at this moment.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException ignored) {
        }
        // Reached after any IOException, including FileNotFoundException for a URI that cannot be
        // opened.
        return null;
    }
}
