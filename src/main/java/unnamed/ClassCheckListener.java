/*
 * Casts each value to EventRecorder and calls getClass on it, so a null value or a value of
 * another type throws.
 */
package unnamed;

public final class ClassCheckListener implements Bundler.Listener {
        @Override
        public final void invoke(Object data) {
            EventRecorder eventRecorder = (EventRecorder) data;
            eventRecorder.getClass();
        }
    }
