/*
 * Immutable pair of limits on line length and header count, where DEFAULT_LIMITS holds -1 for
 * both. clone is a shallow Object.clone copy, which is enough since both fields are final ints.
 */
package unnamed;

public final class MessageConstraints implements Cloneable {

    public static final MessageConstraints DEFAULT_LIMITS;

    public final int maxLineLength;

    public final int maxHeaderCount;

    public MessageConstraints(final int maxLineLength, final int maxHeaderCount) {
        super();
        this.maxLineLength = maxLineLength;
        this.maxHeaderCount = maxHeaderCount;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (MessageConstraints) super.clone();
    }

    @Override
    public final String toString() {
        // Builds the text up to ', maxHeaderCount=' and then passes the count, ']' and the builder
        // to StringConcat.finish for the rest.
        final StringBuilder sb = new StringBuilder();
        sb.append("[maxLineLength=");
        sb.append(this.maxLineLength);
        sb.append(", maxHeaderCount=");
        return StringConcat.finish(this.maxHeaderCount, "]", sb);
    }

    static {
        DEFAULT_LIMITS = new MessageConstraints(-1, -1);
    }
}
