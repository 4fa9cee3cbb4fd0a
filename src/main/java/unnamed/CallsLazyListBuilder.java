/*
 * Builds the rows of a lazy column from a list of calls: given the list scope, it registers one
 * item per list entry, pairing a key object and a composable content block that both read the same
 * list, with the content also holding the fragment.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.torrovo.ngtc.activecall.view.CallsListFragment;
import com.torrovo.ngtc.activecall.view.CallsListFragment$RemoteCallsList$lambda$20$lambda$19$$inlined$itemsIndexed$default$2;
import com.torrovo.ngtc.activecall.view.CallsListFragment$RemoteCallsList$lambda$20$lambda$19$$inlined$itemsIndexed$default$3;

import java.util.List;

public final class CallsLazyListBuilder implements ActionHandler2 {
    public final List items;
    public final CallsListFragment fragment;

    public CallsLazyListBuilder(List list, CallsListFragment callsListFragment) {
        this.items = list;
        this.fragment = callsListFragment;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast throws ClassCastException if this is invoked with anything but an
        // ItemListScope.
        ItemListScope scope = (ItemListScope) o;
        int defaultIndex = CallsListFragment.DEFAULT_INDEX;
        NullChecks.checkParameter(scope, "$this$LazyColumn");
        List list = this.items;
        // The size is read once here, so the row count reflects the list as it stands at this
        // call.
        int size = list.size();
        CallsListFragment$RemoteCallsList$lambda$20$lambda$19$$inlined$itemsIndexed$default$2 keys = new CallsListFragment$RemoteCallsList$lambda$20$lambda$19$$inlined$itemsIndexed$default$2(list);
        CallsListFragment$RemoteCallsList$lambda$20$lambda$19$$inlined$itemsIndexed$default$3 content = new CallsListFragment$RemoteCallsList$lambda$20$lambda$19$$inlined$itemsIndexed$default$3(list,
                this.fragment);
        scope.items(size, keys, new ComposableLambdaImpl(-1091073711, true, content));
        // NoResult.INSTANCE is returned because all the work is done through the scope.
        return NoResult.INSTANCE;
    }
}
