/*
 * Runnable with two actions, picked by type. Type 0 reports an ImageWriter argument to an
 * ImageCloser target. Any other type takes a ReportQueue target, asks TransportRuntime's uploader
 * to log and update state for its transport context at HIGHEST priority, and then counts down a
 * CountDownLatch argument.
 */
package unnamed;

import android.media.ImageWriter;
import android.util.Log;

import com.google.android.datatransport.Priority;

import java.util.concurrent.CountDownLatch;

public final class ReleaseTask implements Runnable {
    public final int type;

    public final Object target;

    public final Object argument;

    public ReleaseTask(final int type, final Object target, final Object argument) {
        super();
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Type 0 tells the ImageCloser target that the ImageWriter argument was released.
            case 0:
                ((ImageCloser)this.target).onImageReleased((ImageWriter)this.argument);
                return;
            default:
                final ReportQueue reportQueue = (ReportQueue)this.target;
                reportQueue.getClass();
                // Every exception in this block is swallowed, so the latch countdown after it runs
                // whether or not the request succeeded. A thread waiting on the latch is therefore
                // always released.
                try {
                    final Transport<CrashlyticsReport> transport = reportQueue.transport;
                    final Priority priority = Priority.HIGHEST;
                    // Only a TransportImpl exposes the context this needs. Any other transport
                    // just logs a warning under TRuntime.ForcedSender when that tag is loggable at
                    // WARN (5).
                    if (transport instanceof TransportImpl) {
                        final TransportContext context = ((TransportImpl) transport).transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.logAndUpdateState(context, 1);
                    }
                    else {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("TRuntime.");
                        sb.append("ForcedSender");
                        final String string = sb.toString();
                        if (Log.isLoggable(string, 5)) {
                            Log.w(string, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                }
                catch (final Exception ex) {}
                ((CountDownLatch)this.argument).countDown();
        }
    }
}
