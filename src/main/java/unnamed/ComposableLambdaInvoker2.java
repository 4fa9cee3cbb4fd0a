/*
 * Captures seven composable arguments when constructed and replays them each time invoke runs,
 * forwarding them to jf.b. The first invoke argument is cast to h21 and passed along as the
 * composer. The second must be an Integer; it is unboxed and otherwise ignored. The changed flags
 * handed to jf.b come from lf6.k(3079) on every call, whatever value the constructor's last
 * argument had.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposableLambdaInvoker2 implements jy2 {

    public ComposableLambdaInvoker2(ComposableLambdaImpl slotContent, tx2 topBar, androidx.compose.ui.b.a startAction, ComposableLambdaImpl bodyContent, boolean hasInset, gh4 shape, m25 colors, int changedFlags) {
        this.content = slotContent;
        this.title = topBar;
        this.alignment = startAction;
        this.body = bodyContent;
        this.enabled = hasInset;
        this.shape = shape;
        this.colors = colors;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        ComposableLambdaImpl slotContent = this.content;
        tx2 topBar = this.title;
        androidx.compose.ui.b.a startAction = this.alignment;
        ComposableLambdaImpl bodyContent = this.body;
        androidx.compose.ui.b.a alignment = startAction;
        boolean hasInset = this.enabled;
        gh4 shape = this.shape;
        m25 colors = this.colors;
        jf.b(slotContent, topBar, alignment, bodyContent, hasInset, shape, colors, (h21) obj, lf6.k(3079));
        return dn7.a;
    }

    public final ComposableLambdaImpl content;
    public final tx2 title;
    public final androidx.compose.ui.b.a alignment;
    public final ComposableLambdaImpl body;
    public final boolean enabled;
    public final gh4 shape;
    public final m25 colors;


}
