/*
 * Sets the given trace tag on a JobInfo builder before the job is built.
 */
package unnamed;

import android.app.job.JobInfo;

public final class JobTraceTags {
    public static void applyTraceTag(JobInfo.Builder builder, String traceTag) {
        builder.setTraceTag(traceTag);
    }
}
