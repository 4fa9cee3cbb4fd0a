/*
 * One adapter object serves six callback interfaces, and each method casts the shared target field
 * to the type its callback expects, so an instance must only be used through the interface that
 * matches its target. onResult registers a Crashlytics analytics connector and wires an event
 * collector and timer into a listener registry. The other methods select busy call forwarding,
 * forward camera images to a writer, run a Runnable after a task, or store a future completer on a
 * deferred surface.
 */
package unnamed;

import android.media.Image;
import android.util.Log;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.preference.Preference;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.torrovo.circuit.sdk.model.settings.CallForwardingType;
import com.torrovo.ngtc.settings.view.CallForwardingFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class CrashlyticsAnalyticsBridge implements Futures.ResultListener, Preference.d, ImageReaderProxy.Listener, Continuation, CallbackToFutureAdapter.Resolver, Transformer {
    public final Object target;

    public CrashlyticsAnalyticsBridge(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onResult(ResultHolder resultHolder) {
        Log.isLoggable("FirebaseCrashlytics", 3);
        final AnalyticsModule analyticsModule = (AnalyticsModule) resultHolder.get();
        final AnalyticsWrapper analyticsWrapper = new AnalyticsWrapper(analyticsModule);
        // The same slot is handed to both registration attempts and later receives the collector
        // and timer.
        ListenerSlot listenerSlot = new ListenerSlot();
        AnalyticsConnector registerConnector = analyticsModule.registerConnector("clx", listenerSlot);
        // A null connector from the "clx" origin means registration there failed, so the "crash"
        // origin is tried next, and success there also logs an upgrade warning.
        if (registerConnector == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            final AnalyticsConnector registerConnector2 = analyticsModule.registerConnector("crash", listenerSlot);
            if (registerConnector2 != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
                registerConnector = registerConnector2;
            }
        }
        if (registerConnector != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            final EventCollector eventCollector = new EventCollector();
            final DeadlineTimer deadlineTimer = new DeadlineTimer(analyticsWrapper, TimeUnit.MILLISECONDS);
            AnalyticsListenerRegistry registry = (AnalyticsListenerRegistry) this.target;
            // Copying the existing listeners and publishing the collector and timer both happen
            // under the registry's monitor. Other code synchronizing on the registry therefore
            // sees either none or all of these changes.
            synchronized (registry) {
                Iterator<AnalyticsListener> it = ((ArrayList<AnalyticsListener>) registry.listeners).iterator();
                while (it.hasNext()) {
                    eventCollector.add(it.next());
                }
                listenerSlot.collector = eventCollector;
                listenerSlot.timer = deadlineTimer;
                registry.collector = eventCollector;
                registry.timer = deadlineTimer;
            }
            return;
        }
        // Reached only when both origins returned null.
        Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    /**
     * Always returns null, and the input is ignored.
     */
    @Override
    public final Object apply(Object obj) {
        ((androidx.camera.view.a) this.target).b(PreviewView.StreamState.STREAMING);
        return null;
    }

    /**
     * Logs the choice and asks the fragment's view model to select the Busy forwarding type.
     */
    @Override
    public final void c(Preference preference) {
        com.torrovo.circuit.log.Log.u("CallForwardingFragment", "Busy Option");
        CallForwardingType callForwardingType = CallForwardingType.Busy;
        ((CallForwardingFragment) this.target).getViewModel().selectCallForwardingType(callForwardingType);
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        ImageSink imageSink = (ImageSink) this.target;
        // All work happens under the sink's lock, and once closed is set no image is acquired.
        synchronized (imageSink.lock) {
            if (!imageSink.closed) {
                androidx.camera.core.k acquireNextImage = imageReaderProxy.acquireNextImage();
                if (acquireNextImage == null) {
                    return;
                }
                final Image image = acquireNextImage.z0();
                if (image != null) {
                    // The sink's timestamp replaces the image's own only when hasTimestamp is set
                    // and the stored value is not -1.
                    if (imageSink.hasTimestamp && imageSink.timestamp != -1) {
                        image.setTimestamp(imageSink.timestamp);
                    }
                    imageSink.writer.queueInputImage(image);
                }
            }
        }
    }

    /**
     * Runs the target Runnable synchronously, whatever the task's outcome, and returns an already
     * completed Task with a null result.
     */
    @Override
    public final Object then(Task task) {
        ((Runnable) this.target).run();
        return Tasks.forResult(null);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
        synchronized (deferrableSurface.a) {
            deferrableSurface.d = completer;
        }
        // The returned string serves as the future's description, naming the surface.
        return "DeferrableSurface-termination(" + deferrableSurface + ")";
    }
}
