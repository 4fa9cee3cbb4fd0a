/*
 * One adapter serves four unrelated callback interfaces, and each method casts the same target to
 * the type it expects. The four types are a listener hub, a Camera2 camera, a call-forwarding
 * fragment and an image capture handler. Only the method matching the target's actual type can
 * run; the others throw ClassCastException.
 */
package unnamed;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.ImageCaptureException;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.preference.Preference;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.settings.CallForwardingType;
import com.torrovo.ngtc.settings.view.CallForwardingFragment;

import java.util.concurrent.RejectedExecutionException;

public final class ListenerAdapter implements ListenerTarget, Preference.d, CallbackToFutureAdapter.Resolver, ImageReaderHandle.ImageListener {
    public final Object target;

    public ListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void addToListeners(ChangeListener listener) {
        ListenerHub hub = (ListenerHub) this.target;
        // Registration happens under the hub's lock. With a DeferredSource, the listener is also
        // kept in pendingListeners before being added to the source.
        synchronized (hub) {
            if (hub.source instanceof DeferredSource) {
                hub.pendingListeners.add(listener);
            }
            hub.source.addListener(listener);
        }
    }

    @Override
    public Object attachCompleter(final CallbackToFutureAdapter.Completer complete) {
        final Camera2CameraImpl camera = (Camera2CameraImpl) this.target;
        // getClass() only forces a NullPointerException if the target is null.
        camera.getClass();
        try {
            // If camera.d rejects the task, the completer is failed so the future still completes.
            camera.d.execute(new MeteringCheckTask(camera, complete));
        } catch (RejectedExecutionException e) {
            complete.setException(new RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."));
        }
        // The returned string is only a debug label for the future.
        return "isMeteringRepeatingAttached";
    }

    @Override
    public void c(Preference preference) {
        // Choosing this preference sets the fragment's forwarding type to NoAnswer.
        Log.info("CallForwardingFragment", "No Answer Option");
        ((CallForwardingFragment) this.target).getViewModel().setForwardingType(CallForwardingType.NoAnswer);
    }

    @Override
    public void onImageAvailable(final ImageReaderHandle imageReader) {
        ImageCaptureHandler handler = (ImageCaptureHandler) this.target;
        handler.getClass();
        try {
            androidx.camera.core.k image = imageReader.acquireLatest();
            if (image != null) {
                handler.onImage(image);
            } else {
                // With no image, the failure is reported with code 2 only while a capture request
                // is active; otherwise it is dropped.
                ActiveCallState activeCall = handler.activeCall;
                if (activeCall != null) {
                    handler.onError(new CaptureError(activeCall.id, new ImageCaptureException(2, "Failed to acquire latest image", null)));
                }
            }
        } catch (IllegalStateException e) {
            // The same report is made when acquiring throws IllegalStateException, with that
            // exception kept as the cause.
            ActiveCallState activeCall2 = handler.activeCall;
            if (activeCall2 != null) {
                handler.onError(new CaptureError(activeCall2.id, new ImageCaptureException(2, "Failed to acquire latest image", e)));
            }
        }
    }
}
