/*
 * Loads data of type T from an asset path for Glide. fetch calls the subclass's loadData, keeps
 * the result, and hands it to the callback; an IOException is reported to the callback as a load
 * failure instead. cleanup later passes the kept data to the subclass's closeData. cancel does
 * nothing, and the data source is always reported as local.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;

public abstract class AssetFetcher<T> implements DataFetcher<T> {
    public final AssetManager assetManager;
    public final String assetPath;
    /**
     * Set only by a successful fetch and null until then, which makes cleanup a no-op if loading
     * never succeeded.
     */
    public T data;

    public AssetFetcher(AssetManager assetManager, String assetPath) {
      this.assetManager = assetManager;
      this.assetPath = assetPath;
    }

    @Override
    public final void fetch(Priority priority, DataFetcher.DataCallback<? super T> callback) {
      try {
        T fromAsset = loadData(assetManager, assetPath);
        data = fromAsset;
        callback.onDataReady(fromAsset);
      } catch (IOException e) {
        Log.isLoggable("AssetPathFetcher", 3);
        callback.onLoadFailed(e);
      }
    }

    @Override
    public final void cleanup() {
      T data = this.data;
      if (data == null) {
        return;
      }

      try {
        // Errors raised while closing are swallowed, so cleanup never throws.
        closeData(data);
      } catch (IOException e) {
        // Ignored.
      }
    }

    @Override
    public final void cancel() {
      // Do nothing.
    }

    @Override
    public final DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    public abstract T loadData(AssetManager assetManager, String assetPath)
        throws IOException;

    public abstract void closeData(T data) throws IOException;
  }
