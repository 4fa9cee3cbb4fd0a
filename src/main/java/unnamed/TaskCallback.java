/*
 * Callback that reports readiness and receives dispatched messages with parameters and a mode.
 */
package unnamed;

public interface TaskCallback extends TypeHolder {
    boolean isReady();

    void dispatch(TaskMessage msg, Object params, TaskMode mode);
}
