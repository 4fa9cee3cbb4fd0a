/*
 * Glide model loader for File models, with opening and closing of the file delegated to a
 * FileOpener strategy. buildLoadData keys the request by the file and hands it to a FileFetcher.
 * The fetcher opens the data in loadData, keeps it, and closes it in cleanup, so cleanup must
 * follow loadData for the opened stream or descriptor to be released. FileLoaderFactory and its
 * ParcelFileDescriptor and InputStream subclasses build a fresh loader on each transform call, all
 * sharing the factory's opener.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileModelLoader<Data> implements ModelLoader
{
    public final FileOpener<Data> opener;
    
    public FileModelLoader(final FileOpener<Data> opener) {
        this.opener = opener;
    }
    
    @Override
    public final ModelLoader.LoadData buildLoadData(final Object o, final int n, final int n2, final DecodeOptions decodeOptions) {
        final File file = (File)o;
        return new ModelLoader.LoadData<>(new ModelKey(file), new FileFetcher<>(file, this.opener));
    }
    
    @Override
    public final boolean handles(final Object o) {
        return true;
    }
    
    public interface FileOpener<Data>
    {
        void closeData(Data data) throws IOException;
        
        Class<Data> getDataClass();
        
        Data openData(File file) throws FileNotFoundException;
    }
    
    public static final class FileFetcher<Data> implements DataFetcher<Data>
    {
        public Data data;
        public final File file;
        public final FileOpener<Data> opener;
        
        public FileFetcher(final File file, final FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }
        
        @Override
        public final Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }
        
        /**
         * Closes only data that loadData actually opened, and swallows a close failure, so cleanup
         * never throws.
         */
        @Override
        public final void cleanup() {
            if (this.data != null) {
                try {
                    this.opener.closeData(this.data);
                }
                catch (IOException ex) {}
            }
        }
        
        /**
         * Does nothing, so a load already inside loadData still opens the file and calls back.
         */
        @Override
        public final void cancel() {
        }
        
        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }
        
        @Override
        public final void loadData(final Priority priority, final DataFetcher.DataCallback<? super Data> dataCallback) {
            try {
                dataCallback.onDataReady(this.data = this.opener.openData(this.file));
            }
            catch (FileNotFoundException ex) {
                if (Log.isLoggable("FileLoader", 3)) {}
                dataCallback.onLoadFailed(ex);
            }
        }
    }
    
    public static final class FileParcelFactory extends FileLoaderFactory<ParcelFileDescriptor>
    {
        public FileParcelFactory(final FileOpener<ParcelFileDescriptor> fileOpener) {
            super(fileOpener);
        }
    }
    
    public static final class FileStreamFactory extends FileLoaderFactory<InputStream>
    {
        public FileStreamFactory(final FileOpener<InputStream> fileOpener) {
            super(fileOpener);
        }
    }
    
    public static class FileLoaderFactory<Data> implements Transformer2<File, Data>
    {
        public final FileOpener<Data> opener;
        
        public FileLoaderFactory(final FileOpener<Data> opener) {
            this.opener = opener;
        }
        
        @Override
        public final ModelLoader<File, Data> transform(final RequestOptions requestOptions) {
            return new FileModelLoader(this.opener);
        }
    }
}
