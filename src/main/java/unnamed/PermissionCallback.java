/*
 * Serves two callbacks through one target field: a permission result handler for a
 * PullRemoteCallFragment, and a consumer that records a stored event on an EventRecorder. The
 * constructor used decides which cast succeeds, so calling the other method throws
 * ClassCastException.
 */
package unnamed;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.activecall.view.PullRemoteCallFragment;

public final class PermissionCallback implements ResultCallbacks.Listener, ObjectConsumer {
    public final Object target;

    /**
     * The event type argument is not stored.
     */
    public PermissionCallback(EventRecorder.EventType eventType, RecordedEvent event) {
        this.target = event;
    }

    public PermissionCallback(PullRemoteCallFragment pullRemoteCallFragment) {
        this.target = pullRemoteCallFragment;
    }

    @Override
    public void onResult(Object result) {
        Boolean granted = (Boolean) result;
        Checks.checkParameterNotNull(granted, "result");
        Log.i("PullRemoteCallFragment", "Is bluetooth permission granted = " + granted);
        PullRemoteCallFragment pullRemoteCallFragment = (PullRemoteCallFragment) this.target;
        pullRemoteCallFragment.I(pullRemoteCallFragment.G());
    }

    @Override
    public void invoke(Object recorder) {
        ((EventRecorder) recorder).record((RecordedEvent) this.target);
    }
}
