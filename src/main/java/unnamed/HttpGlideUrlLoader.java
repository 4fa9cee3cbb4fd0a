/*
 * Turns an o23 model into a load result paired with an oc3 fetcher. Equal models are deduplicated
 * through a cache, so the first instance seen is the one reused. The Factory owns one cache and
 * hands it to every loader it creates, and b accepts any model.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayDeque;

public final class HttpGlideUrlLoader implements vk4 {

    /**
     * Option with a default of 2500, read from the request options on each load and passed to the
     * fetcher.
     */
    public static final g05<Integer> TIMEOUT =
            g05.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final tk4<o23, o23> modelCache;

    public HttpGlideUrlLoader(tk4<o23, o23> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final vk4.a a(Object model, int width, int height, l05 options) {
        o23 url = (o23) model;
        // Reuse an equal cached model when there is one.
        tk4<o23, o23> modelCache = this.modelCache;
        if (modelCache != null) {
            tk4.a cacheKey = tk4.a.a(url);
            i84 cache = modelCache.a;
            Object cached = cache.a(cacheKey);
            ArrayDeque keyPool = tk4.a.b;
            synchronized (keyPool) {
                // Returns the lookup key to the static pool once it has been used. The lock
                // matters because every loader shares that pool.
                keyPool.offer(cacheKey);
            }
            o23 cachedUrl = (o23) cached;
            if (cachedUrl == null) {
                // On a miss, a new key is made, since the first one is already back in the pool.
                // The url is then stored as its own cached value.
                cache.d(tk4.a.a(url), url);
            } else {
                url = cachedUrl;
            }
        }
        int timeout = options.c(TIMEOUT).intValue();
        return new vk4.a<>(url, new oc3(url, timeout));
    }

    @Override
    public final boolean b(Object model) {
        return true;
    }

    /**
     * Factory for {@link HttpGlideUrlLoader}s.
     */
    public static final class Factory implements wk4<o23, InputStream> {

        public final tk4<o23, o23> modelCache = new tk4<>();

        @Override
        public final vk4<o23, InputStream> d(un4 multiFactory) {
            return new HttpGlideUrlLoader(modelCache);
        }
    }
}
