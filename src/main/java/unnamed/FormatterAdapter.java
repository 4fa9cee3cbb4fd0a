/*
 * Adapts a Parser to the LegacyParser interface while still being a Parser, forwarding each call
 * to the wrapped parser.
 */
package unnamed;

public final class FormatterAdapter implements LegacyParser, Parser {

    public final Parser parser;

    public FormatterAdapter(Parser formatter) {
        this.parser = formatter;
    }

    /**
     * Unwraps a ParserAdapter to the LegacyParser it holds and returns an existing LegacyParser as
     * it is, so an adapter is never wrapped twice. Null maps to null, and anything else gets a new
     * wrapper.
     */
    public static LegacyParser of(Parser formatter) {
        if (formatter instanceof ParserAdapter) {
            return ((ParserAdapter) formatter).legacyParser;
        }
        return formatter instanceof LegacyParser ? (LegacyParser) formatter : formatter == null ? null : new FormatterAdapter(formatter);
    }

    @Override
    public final int parseText(ParseBucket bucket, String str, int pos) {
        // The String is passed as a CharSequence to parseInto, so both parse methods give the same
        // result for the same text.
        return this.parser.parseInto(bucket, str, pos);
    }

    @Override
    public final int estimateParsedLength() {
        return this.parser.estimateParsedLength();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FormatterAdapter) {
            return this.parser.equals(((FormatterAdapter) obj).parser);
        }
        return false;
    }

    @Override
    public final int parseInto(ParseBucket bucket, CharSequence charSequence, int pos) {
        return this.parser.parseInto(bucket, charSequence, pos);
    }
}
