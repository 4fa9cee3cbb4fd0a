/*
 * Supplies call-log paging sources. Each invoke builds a new CallLogPagingSource over the view
 * model's repository, using the captured filter and showAll flag. A new instance on each call
 * suits Paging, which needs a fresh PagingSource after each invalidation.
 */
package unnamed;

import com.torrovo.circuit.sdk.model.calllog.JournalFilter;
import com.torrovo.ngtc.calllog.CallLogVM;
import com.torrovo.ngtc.calllog.data.CallLogPagingSource;
import androidx.paging.PagingSource;
import com.torrovo.circuit.sdk.model.calllog.CallLogItem;
import kotlin.jvm.functions.Function0;

public final class JournalSupplier implements Function0<PagingSource<Long, CallLogItem>> {
    public final CallLogVM callLogVM;
    public final JournalFilter filter;
    public final boolean showAll;

    public JournalSupplier(CallLogVM callLogVM, JournalFilter journalFilter, boolean showAll) {
        this.callLogVM = callLogVM;
        this.filter = journalFilter;
        this.showAll = showAll;
    }

    @Override
    public final PagingSource<Long, CallLogItem> invoke() {
        // The repository is fetched from the view model on every call rather than captured at
        // construction.
        return new CallLogPagingSource(this.callLogVM.getCallLogRepository(), this.filter, this.showAll);
    }
}
