/*
 * Observable camera state. Observers live in a map from listener to wrapper, guarded by the map's
 * own lock. Each add or remove posts a task to the main-thread executor carrying the affected
 * wrappers. Each wrapper forwards changed values to its listener on that listener's executor, and
 * its active flag is cleared when it is replaced or removed. asFuture builds a future through a
 * resolver over this observable.
 */
package unnamed;

import androidx.camera.core.impl.CameraInternal;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ValueObservable<T> implements ObservableState<T> {

    public final MutableValue2<StateValue<T>> liveData = new MutableValue2<>();

    public final HashMap observers = new HashMap<>();

    /**
     * A state wrapper containing a value.
     */
    public static final class StateValue<T> {

        public final CameraInternal.State state;

        public StateValue(CameraInternal.State result) {
            state = result;
        }

        @Override
        public final String toString() {
            // A state S is rendered as [Result: <Value: S>].
            String value;
            value = "Value: " + state;
            return "[Result: <" + value + ">]";
        }
    }

    @Override
    public final void addObserver(Executor executor, ObservableState.Listener<? super T> listener) {
        synchronized (observers) {
            // Adding the same listener again marks the old wrapper inactive and replaces it, so
            // one listener maps to one wrapper at a time.
            ObserverWrapper previous = (ObserverWrapper) observers.get(listener);
            if (previous != null) {
                previous.active.set(false);
            }
            ObserverWrapper wrapper = new ObserverWrapper<>(executor, listener);
            observers.put(listener, wrapper);
            // The old wrapper, which may be null, and the new wrapper go together in one task run
            // by the main-thread executor, not on the caller's thread.
            BinaryUtils.getMainThreadExecutor().execute(new ObserverSwapTask(this, previous, wrapper));
            return;
        }
    }

    @Override
    public final ListenableResult<T> asFuture() {
        return CallbackToFutureAdapter.a(new FutureResolver(this));
    }

    @Override
    public final void removeObserver(ObservableState.Listener<? super T> listener) {
        synchronized (observers) {
            // Removing an unknown listener does nothing and posts no task.
            ObserverWrapper remove = (ObserverWrapper) observers.remove(listener);
            if (remove != null) {
                remove.active.set(false);
                BinaryUtils.getMainThreadExecutor().execute(new ObserverRemoveTask(0, this, remove));
            }
        }
    }

    /**
     * Hands each changed value to the listener on its executor.
     */
    public static final class ObserverWrapper<T> implements ChangeObserver {

        public final Executor executor;

        public final ObservableState.Listener<? super T> observer;
        /**
         * Starts true and is cleared on replacement or removal, which can happen on any thread,
         * hence the atomic.
         */
        public final AtomicBoolean active = new AtomicBoolean(true);

        public ObserverWrapper(Executor executor2, ObservableState.Listener<? super T> listener) {
            executor = executor2;
            observer = listener;
        }

        @Override
        public final void onChanged(Object o) {
            // Each change is posted as its own task, so the listener's executor decides the thread
            // and order of delivery.
            StateValue stateValue = (StateValue) o;
            ValueDispatchTask task = new ValueDispatchTask(this, stateValue);
            executor.execute(task);
        }
    }
}
