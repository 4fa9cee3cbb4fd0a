/*
 * Opens a file as a ParcelFileDescriptor and reports that type as its data class. Each opened
 * descriptor stays open until closeData is called with it.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ParcelFdDataFetcher implements FileModelLoader.FileOpener {
    @Override
    public final Class<ParcelFileDescriptor>
    getDataClass()
    {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final void
    closeData(Object obj)
            throws IOException
    {
        ((ParcelFileDescriptor) obj).close();
    }

    @Override
    public final Object
    openData(File file)
            throws FileNotFoundException
    {
        // A missing or unopenable file surfaces as FileNotFoundException.
        return ParcelFileDescriptor.open(file, 268435456);
    }
}
