/*
 * Deferred action whose behaviour depends on kind. Kind 0 turns a SemanticVersion payload into a
 * single BigInteger. Any other kind casts the payload to androidx.work.impl.b, cancels its jobs in
 * the platform JobScheduler, calls y().A() on its WorkDatabase, and then runs
 * Schedulers.scheduleWorkers.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

public final class WorkTask implements Function0 {
    public final int kind;
    public final Object payload;

    public WorkTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            // Version 1.2.3 becomes 2^64 + 2·2^32 + 3; for non-negative parts below 2^32, the
            // numbers order the same way as major, then minor, then patch.
            case 0:
                // packs the three parts into one number, 32 bits each
                return BigInteger.valueOf(((SemanticVersion) obj).major).shiftLeft(32).or(BigInteger.valueOf(((SemanticVersion) obj).minor)).shiftLeft(32).or(BigInteger.valueOf(((SemanticVersion) obj).patch));
            default:
                androidx.work.impl.b workManager = (androidx.work.impl.b) obj;
                int sdkInt = Build.VERSION.SDK_INT;
                String tag = JobSchedulerHelper.TAG;
                Context context = workManager.a_4;
                // On API 34 and above, every job of the scheduler from Api34Helper is cancelled
                // first.
                if (sdkInt >= 34) {
                    Api34Helper.getJobScheduler(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                // Jobs still pending in the system JobScheduler are then cancelled one by one by
                // id; a null or empty list skips this step.
                ArrayList pendingJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler);
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    Iterator it = pendingJobs.iterator();
                    while (it.hasNext()) {
                        JobSchedulerHelper.cancelJob(jobScheduler, ((JobInfo) it.next()).getId());
                    }
                }
                WorkDatabase workDatabase = workManager.c_3;
                workDatabase.y().A();
                // Jobs are cancelled before scheduleWorkers runs, so the cancellation above does
                // not remove the work it registers.
                Schedulers.scheduleWorkers(workManager.b, workDatabase, workManager.e_3);
                return Unit.a;
        }
    }
}
