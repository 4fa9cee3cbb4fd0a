/*
 * Adapts a LegacyParser to the Parser interface by pure delegation. The CharSequence input is
 * converted to a String before parsing.
 */
package unnamed;

/**
 * Adapter from our internal type hierarchy to {@link Parser}.
 *
 */
public final class ParserAdapter implements Parser {
  public final LegacyParser delegate;

  public ParserAdapter(LegacyParser delegate) {
    this.delegate = delegate;
  }

  /**
   * An argument that is already a FormatterAdapter is returned cast to Parser instead of being
   * wrapped a second time. A null argument yields null.
   */
  public static Parser wrap(LegacyParser delegate) {
    if (delegate instanceof FormatterAdapter) {
      return (Parser) delegate;
    }
    return delegate == null ? null : new ParserAdapter(delegate);
  }

  @Override
  public int estimateParsedLength() {
    return delegate.estimateParsedLength();
  }

  @Override
  public int parseInto(DateTimeParser dateTimeParser, CharSequence text, int position) {
    return delegate.parseInto(dateTimeParser, text.toString(), position);
  }
}
