/*
 * Hands work items from the database to a list of channel settings. Inside one database
 * transaction it stamps scheduled and newly eligible items with the current time and reads all
 * eligible items. It then passes the combined scheduled and eligible set to enabled channels and
 * the full eligible set to disabled ones. A null or empty list returns before the database is
 * touched.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public final class Schedulers {
    public static final int priority;

    static {
        priority = 0;
        AppConfig.createTag("Schedulers");
    }

    public static void scheduleWorkers(androidx.work.a configuration, WorkDatabase workDatabase, List<ChannelSettings> list) {
        int i;
        int i2;
        if (list != null && list.size() != 0) {
            WorkSpecDao workSpecDao = workDatabase.y();
            // c runs before the reads, r only after all of them succeed, and f runs in the finally
            // block even when a DAO call throws.
            workDatabase.c();
            ArrayList eligible;
            ArrayList allEligible;
            try {
                ArrayList<SessionEvent> scheduled = workSpecDao.getScheduledWork();
                markScheduled(workSpecDao, configuration.d, scheduled);
                eligible = workSpecDao.getEligibleWork(configuration.k);
                markScheduled(workSpecDao, configuration.d, eligible);
                // Enabled channels therefore receive both the newly eligible items and those
                // already scheduled, each stamped by markScheduled.
                eligible.addAll(scheduled);
                allEligible = workSpecDao.getAllEligibleWork();
                workDatabase.r();
            } finally {
                workDatabase.f();
            }
            // When no items are found, the enabled channels are not called at all.
            if (eligible.size() > 0) {
                SessionEvent[] sessionEventArr = (SessionEvent[]) eligible.toArray(new SessionEvent[eligible.size()]);
                int size = list.size();
                for (i2 = 0; i2 < size; i2++) {
                    ChannelSettings channelSettings = list.get(i2);
                    if (channelSettings.isEnabled()) {
                        channelSettings.addFilters(sessionEventArr);
                    }
                }
            }
            if (allEligible.size() > 0) {
                SessionEvent[] sessionEventArr2 = (SessionEvent[]) allEligible.toArray(new SessionEvent[allEligible.size()]);
                int size2 = list.size();
                for (i = 0; i < size2; i++) {
                    ChannelSettings channelSettings2 = list.get(i);
                    if (!channelSettings2.isEnabled()) {
                        channelSettings2.addFilters(sessionEventArr2);
                    }
                }
            }
        }
    }

    public static void markScheduled(WorkSpecDao workSpecDao, TimeSource timeSource, List list) {
        if (list.size() > 0) {
            // getClass throws NullPointerException when timeSource is null; the time itself comes
            // from System.currentTimeMillis, and one value is used for every item in the list.
            timeSource.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            for (SessionEvent event : (List<SessionEvent>) list) {
                workSpecDao.setScheduledTime(currentTimeMillis, event.id);
            }
        }
    }
}
