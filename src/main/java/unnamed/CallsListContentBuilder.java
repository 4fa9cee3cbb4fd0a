/*
 * Supplies LazyColumn content for a calls list: each invocation registers one lazy item per
 * element of the stored list, hands the list and fragment to the per-item composable, and returns
 * Unit.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.torrovo.ngtc.activecall.view.CallsListFragment;
import com.torrovo.ngtc.activecall.view.CallsListFragment$LocalCallsList$lambda$16$lambda$15$$inlined$itemsIndexed$default$2;
import com.torrovo.ngtc.activecall.view.CallsListFragment$LocalCallsList$lambda$16$lambda$15$$inlined$itemsIndexed$default$3;

import java.util.List;

public final class CallsListContentBuilder implements ActionHandler2 {
    public final List $callItems;
    public final CallsListFragment callsFragment;

    public CallsListContentBuilder(List list, CallsListFragment callsListFragment) {
        this.$callItems = list;
        this.callsFragment = callsListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The receiver arrives as Object and must be a LazyItemsScope; a null receiver fails the
        // parameter check.
        LazyItemsScope scope = (LazyItemsScope) obj;
        ParamChecks.checkNotNullParam(scope, "$this$LazyColumn");
        List list = this.$callItems;
        // The item count is read from the list when this runs, so later changes to the list appear
        // only after this method runs again.
        scope.items(list.size(), new CallsListFragment$LocalCallsList$lambda$16$lambda$15$$inlined$itemsIndexed$default$2(list), new ComposableLambdaImpl(-1091073711, true, new CallsListFragment$LocalCallsList$lambda$16$lambda$15$$inlined$itemsIndexed$default$3(list, this.callsFragment)));
        return UnitValue.INSTANCE;
    }
}
