/*
 * Bundles three unrelated suppliers in one class, chosen by caseId, with target cast to the type
 * each case needs. Case 0 returns a fragment's call-log view-model factory. Case 1 checks that a
 * requested database file name matches the open helper's configuration and wraps a newly opened
 * database. Any other caseId checks a work chain for cycles, processes it between the workDatabase
 * calls, and schedules workers when needed.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import com.torrovo.ngtc.calllog.CallLogFragment;
import com.torrovo.ngtc.calllog.CallLogVM;

import java.util.HashSet;
import java.util.Iterator;

public final class MultiTaskSupplier implements Function0Callback {
    public final int caseId;
    public final Object target;

    public MultiTaskSupplier(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object match;
        switch (this.caseId) {
            case 0:
                CallLogVM.CallLogVMFactory callLogVMFactory = ((CallLogFragment) this.target).viewModelFactory;
                // The factory must be set before this runs; a null field is handed to
                // throwUninitialized with the field's name.
                if (callLogVMFactory != null) {
                    return callLogVMFactory;
                }
                ArgChecks.throwUninitialized("callLogVMFactory");
                throw null;
            case 1:
                androidx.room.coroutines.b pool = (androidx.room.coroutines.b) this.target;
                DriverWrapper wrapper = pool.b_3;
                String fileName = pool.c;
                wrapper.getClass();
                ArgChecks.checkParam(fileName, "fileName");
                OpenHelper helper = (OpenHelper) wrapper.driver;
                String databaseName = helper.getDatabaseName();
                // A null database name means the helper is set up for an in-memory database, so
                // only the name ":memory:" is accepted.
                if (databaseName == null) {
                    if (!fileName.equals(":memory:")) {
                        throw new IllegalArgumentException(TextConcat.concat3("This driver is configured to open an in-memory database but a file-based named '", fileName, "' was requested.").toString());
                    }
                } else if (!databaseName.equals(fileName)) {
                    // When the full names differ, the text after the last '/' in each is compared
                    // instead, so "/data/db/notes.db" and "notes.db" are both reduced to
                    // "notes.db" and accepted.
                    if (!TextOps.afterLast(databaseName, '/', databaseName).equals(TextOps.afterLast(fileName, '/', fileName))) {
                        throw new IllegalArgumentException(("This driver is configured to open a database named '" + helper.getDatabaseName() + "' but '" + fileName + "' was requested.").toString());
                    }
                }
                return new androidx.sqlite.driver.a(helper.openDatabase());
            default:
                WorkChain chain = (WorkChain) this.target;
                chain.getClass();
                // Read for its side effect of initialising EnqueueHelper.
                String tag = EnqueueHelper.logTag;
                // Copies the chain's ids; the loop stops at the first one that is also among the
                // prerequisites, and any such match counts as a cycle.
                HashSet hashSet = new HashSet();
                hashSet.addAll(chain.allIds);
                HashSet prerequisites = WorkChain.collectPrerequisites(chain);
                Iterator it = hashSet.iterator();
                while (true) {
                    if (it.hasNext()) {
                        match = it.next();
                        if (prerequisites.contains((String) match)) {
                            break;
                        }
                    } else {
                        match = null;
                        break;
                    }
                }
                boolean hasCycle = ((String) match) != null;
                hashSet.removeAll(chain.allIds);
                if (!hasCycle) {
                    androidx.work.impl.b manager = chain.workManager;
                    androidx.work.a configuration = manager.b;
                    WorkDatabase workDatabase = manager.c_3;
                    // c() runs before the try and f() runs in its finally, so f() runs even if
                    // verify or processContinuation throws; r() runs only when both succeed.
                    workDatabase.c();
                    boolean needsScheduling;
                    try {
                        ContinuationChecks.verify(workDatabase, configuration, chain);
                        needsScheduling = EnqueueHelper.processContinuation(chain);
                        workDatabase.r();
                    } finally {
                        workDatabase.f();
                    }
                    // Workers are scheduled only after f() has run, and only when
                    // processContinuation returned true.
                    if (needsScheduling) {
                        WorkScheduling.scheduleWorkers(configuration, manager.c_3, manager.e_3);
                    }
                    return UnitValue.INSTANCE;
                } else {
                    // A cycle throws before any workDatabase call, so nothing from this chain is
                    // processed.
                    throw new IllegalStateException("WorkContinuation has cycles (" + chain + ")");
                }
        }
    }
}
