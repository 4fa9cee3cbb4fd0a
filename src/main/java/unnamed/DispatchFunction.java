/*
 * Runs one of two functions, chosen by the kind given at construction: kind 0 configures a
 * semantics scope, and any other kind wraps a string in a new q.
 */
package unnamed;

public final class DispatchFunction implements ActionHandler2 {
    public final int kind;

    public
    DispatchFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object object) {
        // Every kind other than 0, not just 1, falls to the default branch and must be given a
        // String.
        switch (this.kind) {
            case 0:
                SemanticsScope semanticsScope = (SemanticsScope) object;
                NullChecks.checkParameter(semanticsScope, "$this$semantics");
                SemanticsHelper.configure(semanticsScope);
                return UnitValue.INSTANCE;
            default:
                String str = (String) object;
                NullChecks.checkNotNull(str);
                return new androidx.compose.ui.text.q(str);
        }
    }
}
