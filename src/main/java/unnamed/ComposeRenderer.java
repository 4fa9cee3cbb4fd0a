/*
 * Compose restart callback that renders the captured state again through LabelledState.render,
 * passing the same label, alignment and offset with the given composer.
 */
package unnamed;

public final class ComposeRenderer implements Function2 {
    public final StateValue state;
    public final String label;

    public final int changedFlags;

    public final androidx.compose.ui.b.a alignment;

    public final long offset;

    public ComposeRenderer(StateValue stateValue, String str, androidx.compose.ui.b.a aVar, long j, int i) {
        this.state = stateValue;
        this.label = str;
        this.alignment = aVar;
        this.offset = j;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeState composer = (ComposeState) obj;
        ((Integer) obj2).getClass();
        // The captured flags get their lowest bit set before passing through updateChangedFlags;
        // the integer second argument is only checked for null.
        int changedFlags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
        String label = this.label;
        androidx.compose.ui.b.a alignment = this.alignment;
        long offset = this.offset;
        LabelledState.render(this.state, label, alignment, offset, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
