/*
 * When the awaited result arrives, passes the stored tag, timeout and callback to the Storage held
 * in the result through its store method.
 */
package unnamed;

public final class DeferredRegistration implements Futures.ResultListener {
    public final AnalyticsCallback analyticsListener;
    public final String breadcrumb;
    public final long timeoutMillis;

    public DeferredRegistration(String tag, long timeout, AnalyticsCallback listener) {
        this.breadcrumb = tag;
        this.timeoutMillis = timeout;
        this.analyticsListener = listener;
    }

    @Override
    public final void onResult(ResultHolder resultHolder) {
        ((Storage) resultHolder.get()).store(this.breadcrumb, this.timeoutMillis, this.analyticsListener);
    }
}
