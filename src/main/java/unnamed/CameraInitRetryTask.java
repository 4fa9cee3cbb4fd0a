/*
 * Holds a retry count, a start time, a Context, a CameraX, a completer and an Executor, and when
 * run submits a new androidx.camera.core.f built from those same values to that executor.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class CameraInitRetryTask implements Runnable {
    public final CallbackToFutureAdapter.a completer;
    public final CameraX cameraX;
    public final Context context;
    public final Executor executor;
    public final long startTimeMillis;
    public final int retryCount;

    public CameraInitRetryTask(int retryCount, long startTimeMillis, Context context, CameraX cameraX, CallbackToFutureAdapter.a completer, Executor executor) {
        this.cameraX = cameraX;
        this.executor = executor;
        this.startTimeMillis = startTimeMillis;
        this.retryCount = retryCount;
        this.context = context;
        this.completer = completer;
    }

    // Hands the next attempt over to the executor
    @Override
    public final void run() {
        // Only the count changes from one hop to the next: a task built with 2 schedules one built
        // with 3, while the start time, context, CameraX, completer and executor pass through
        // unchanged.
        this.executor.execute(new androidx.camera.core.f(this.retryCount + 1, this.startTimeMillis, this.context, this.cameraX, this.completer, this.executor));
    }
}
