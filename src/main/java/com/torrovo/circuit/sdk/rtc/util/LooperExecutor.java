package com.torrovo.circuit.sdk.rtc.util;

import android.os.Handler;
import android.os.Looper;

import com.torrovo.circuit.sdk.log.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Executor that runs tasks on a dedicated looper thread.
 */
public class LooperExecutor extends Thread implements Executor {

    /**
     * Log tag.
     */
    private static final String TAG = "LooperExecutor";

    /**
     * Used to notify the creating thread when the looper thread is started.
     */
    private final Object mLooperStartedEvent = new Object();

    /**
     * Flag indicating if this executor is currently running.
     */
    private boolean mRunning;

    /**
     * The looper thread id.
     */
    private long mThreadId;

    /**
     * The handler responsible for posting and executing tasks.
     */
    private Handler mHandler = null;

    /**
     * LooperCallback interface.
     *
     * @param <T> The return type.
     */
    public interface LooperCallback<T> {
        /**
         * Executes the callback on the looper executor.
         *
         * @return The return value of the looper executor operation as a {@link T} object.
         */
        T result();
    }

    /**
     * Constructor.
     */
    public LooperExecutor(String name) {
        super(name);
        mRunning = false;
    }

    /**
     * Checks whether the current thread is the same as the looper executor thread.
     */
    private boolean checkOnLooperThread() {
        return Thread.currentThread().getId() == mThreadId;
    }

    /**
     * Runs or schedules the {@link Runnable} task on the looper thread.
     */
    @Override
    public synchronized void execute(Runnable task) {
        // Tasks submitted before requestStart() or after requestStop() are dropped, and only a
        // warning is logged.
        if(mRunning == false) {
            Log.w(TAG, "Running looper executor without calling requestStart()");
            return;
        }
        // When called from the looper thread, the look order semantics are not preserved.
        if (checkOnLooperThread()) {
            // The task runs inline rather than being queued. A task submitted from inside another
            // task therefore runs before tasks that are already queued.
            task.run();
        }
        else {
            mHandler.post(task);
        }
    }

    /**
     * Starts this looper executor.
     * <p>
     * This method will return after the asynchronous start request is processed and the looper thread is started.
     * </p>
     */
    public synchronized void requestStart() {
        // Nothing to do if I am already started.
        if(mRunning) {
            return;
        }
        mRunning = true;

        // Initialize the thread.
        mHandler = null;
        // Thread.start() works only once, so an instance cannot be restarted after requestStop().
        // A second start throws IllegalThreadStateException.
        start();

        // Wait until looper is started.
        synchronized (mLooperStartedEvent) {
            // This loops rather than waiting once, to survive spurious wakeups. run() sets
            // mHandler under the same lock, so the check sees it.
            while (mHandler == null) {
                try {
                    // wait() releases only mLooperStartedEvent. The executor's own monitor stays
                    // held, so execute() and requestStop() block until the looper is up.
                    mLooperStartedEvent.wait();
                }
                catch (InterruptedException e) {
                    Log.e(TAG, e);
                    mRunning = false;
                }
            }
        }
    }

    /**
     * Stops this looper executor.
     * <p>
     * The asynchronous request to stop the looper will be processed, but this method will not block.
     */
    public synchronized void requestStop() {
        // Nothing to do if I am already stopped.
        if(mRunning == false) {
            return;
        }
        // quitLooper runs as a queued task on the looper thread, so tasks posted before it still
        // run. Later execute() calls are rejected through mRunning.
        mRunning = false;

        // Post a quit operation request into the looper.
        mHandler.post(LooperExecutor::quitLooper);
    }

    /**
     * Runs this looper executor thread.
     * <p>
     * Do not use this method directly. This method overrides the {@link #run} method of the {@link Thread} class.
     * </p>
     **/
    @Override
    public void run() {
        // Call the static looper initialization builtin.
        Looper.prepare();

        // Asynchronously notify the creating thread that the looper and handler are initialized and started.
        synchronized (mLooperStartedEvent) {
            Log.i(TAG, "Looper thread started.");
            // A Handler built without arguments binds to this thread's looper, which is why
            // Looper.prepare() must come first.
            mHandler = new Handler();
            // Until this line runs, mThreadId is 0. No thread id is 0, so checkOnLooperThread()
            // stays false until then.
            mThreadId = Thread.currentThread().getId();
            mLooperStartedEvent.notify();
        }

        // Run until I am destroyed
        Looper.loop();
    }

    /**
     * Runs the {@link LooperCallback} on the looper executor and returns its result.
     *
     * @param callback The {@link LooperCallback} to execute on the looper executor.
     * @param timeout The maximum time to wait for the result specified in milliseconds.
     *                If negative the method will wait indefinitely.
     */
    public <T> T runToExecuterLooper(LooperCallback<T> callback, long timeout) {
        // Unlike execute(), this does not check mRunning. It requires requestStart() to have
        // completed, because mHandler is used directly.
        FutureTask futureTask = new FutureTask(callback::result);
        if (checkOnLooperThread()) {
            // On the looper thread the task runs inline. Posting it instead would deadlock, since
            // get() would block the only thread able to run it.
            futureTask.run();
        }
        else {
            if (!mHandler.post(futureTask)) {
                Log.w(TAG, "Looper executor is not running, task was not posted");
                return null;
            }
        }
        T ret = null;
        try {
            if(timeout < 0) {
                ret = (T) futureTask.get();
            }
            else {
                ret = (T) futureTask.get(timeout, TimeUnit.MILLISECONDS);
            }
        }
        catch (InterruptedException| ExecutionException| TimeoutException e) {
            // On timeout, interrupt, or an exception from the callback, null is returned. The task
            // is not cancelled and may still run later.
            Log.e(TAG, e);
        }
        return ret;
    }

    /**
     * Stops the current Looper when called on a Looper thread, only.
     */
    public static void quitLooper() {
        // myLooper() is null off a looper thread, so calling this elsewhere throws
        // NullPointerException. quit() discards any messages still queued.
        Looper.myLooper().quit();
        Log.i(TAG, "Looper thread finished.");
    }
}
