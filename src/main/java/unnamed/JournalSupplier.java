package unnamed;

import com.torrovo.circuit.sdk.model.calllog.JournalFilter;
import com.torrovo.ngtc.calllog.CallLogVM;
import com.torrovo.ngtc.calllog.data.CallLogPagingSource;

public final class JournalSupplier implements NoArgFunction {
    public final CallLogVM callLogVM;
    public final JournalFilter filter;
    public final boolean showAll;

    public JournalSupplier(CallLogVM callLogVM, JournalFilter journalFilter, boolean showAll) {
        this.callLogVM = callLogVM;
        this.filter = journalFilter;
        this.showAll = showAll;
    }

    @Override
    public final Object invoke() {
        return new CallLogPagingSource(this.callLogVM.callLogRepository, this.filter, this.showAll);
    }
}
