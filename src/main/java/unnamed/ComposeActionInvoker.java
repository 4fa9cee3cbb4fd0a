/*
 * Holds the content, title, subtitle and onClick state for one ActionRow call, and makes that call
 * again whenever invoke receives a composer state. The flag passed along is always lf6.k(1).
 */
package unnamed;

public final class ComposeActionInvoker implements jy2 {

    public final tx2 content;
    public final String title;
    public final String subtitle;
    public final StateValue onClick;

    public ComposeActionInvoker(
            tx2 content,
            String title,
            String subtitle,
            StateValue onClick,
            int changed
    ) {
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        int changed;
        // The second argument is cast to Number, but its value plays no part in the call.
        h21 value = (h21) p0;
        ((Number) p1).intValue();

        changed = lf6.k(1);

        ActionRowKt.ActionRow(
                this.content,
                this.title,
                this.subtitle,
                this.onClick,
                value,
                changed
        );

        return dn7.a;
    }
}
