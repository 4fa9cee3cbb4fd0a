/*
 * A Runnable whose type picks one of two jobs. Type 0 builds a future from the pf0 in first and
 * its current v() value, then passes it with the completer in second to hz2.e. Any other type runs
 * a wrapped task on behalf of a be7.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class TaskRunnable4 implements java.lang.Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public TaskRunnable4(int type, Object obj, Object obj2) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
    }

    public final void run() {
        switch (type) {
            case 0:
                long value = ((pf0) first).v();
                hz2.e(CallbackToFutureAdapter.a(new if0((pf0) first, value)), (CallbackToFutureAdapter.a) second);
                return;
            default:
                Runnable runnable = (Runnable) first;
                be7 serialExecutor = (be7) second;
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.a();
                }
        }
    }
}
