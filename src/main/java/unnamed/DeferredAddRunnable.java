/*
 * Delivers one holder to a collector under the collector's monitor. While the collector's results
 * list is still null, the holder itself is queued in pending; otherwise the value from
 * holder.get() is added to results.
 */
package unnamed;

public final class DeferredAddRunnable
        implements Runnable {

    public final ResultCollector2 collector;
    public final ResultHolder holder;

    public DeferredAddRunnable(ResultCollector2 collector, ResultHolder holder) {
        this.collector = collector;
        this.holder = holder;
    }

    @Override
    public final void run() {
        synchronized (collector) {
            if (collector.results == null) {
                collector.pending.add(holder);
            } else {
                collector.results.add(holder.get());
            }

        }
    }
}
