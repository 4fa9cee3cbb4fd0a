/*
 * Saves an OffsetRange as a two-item list of its start and end, each wrapped in LongValue and
 * passed through androidx.compose.ui.text.l.a with the given scope.
 */
package unnamed;

public final class RangePairMapper implements TwoArgFunction {
    @Override
    public final Object invoke(Object scopeArg, Object rangeArg) {
        SavingScope scope = (SavingScope) scopeArg;
        OffsetRange range = (OffsetRange) rangeArg;
        return ArrayUtils3.listOf(new Object[]{androidx.compose.ui.text.l.a(new LongValue(range.start), androidx.compose.ui.text.l.r, scope), androidx.compose.ui.text.l.a(new LongValue(range.end), androidx.compose.ui.text.l.r, scope)});
    }
}
