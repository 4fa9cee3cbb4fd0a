/*
 * Formats a ValueRange by building "[start, " and passing it to appendWithSuffix with the end and
 * ')'.
 */
package unnamed;

public final class RangeFormatter implements ActionHandler2 {
    @Override
    public final Object invoke(Object obj) {
        ValueRange range = (ValueRange) obj;
        return StringBuilderUtils.appendWithSuffix(new StringBuilder("[").append(range.start).append(", "), range.end, ')');
    }
}
