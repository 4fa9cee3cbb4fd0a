/*
 * When a work item finishes, queues a runnable on the task executor with the schedulers,
 * configuration, work database and the finished work id, so follow-up handling runs on that
 * executor.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class ExecutionListener implements ExecutionCallback {
    public final androidx.work.a configuration;
    public final List schedulers;
    public final TaskExecutor taskExecutor;
    public final WorkDatabase workDatabase;

    public ExecutionListener(TaskExecutor taskExecutor, List list, androidx.work.a aVar, WorkDatabase workDatabase) {
        this.taskExecutor = taskExecutor;
        this.schedulers = list;
        this.configuration = aVar;
        this.workDatabase = workDatabase;
    }

    @Override // unnamed.ExecutionCallback
    public final void onExecuted(WorkId workId, boolean z) {
        // The boolean outcome is not passed on. The cast requires the executor to be a
        // TaskExecutorImpl; any other type throws ClassCastException.
        ExecutionRunnable runnable = new ExecutionRunnable(this.schedulers, workId, this.configuration, this.workDatabase);
        ((TaskExecutorImpl) this.taskExecutor).execute(runnable);
    }
}
