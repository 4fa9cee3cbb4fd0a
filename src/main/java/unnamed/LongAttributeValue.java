/*
 * An immutable wrapper for a Long attribute value whose equality and hash depend only on that
 * value.
 */
package unnamed;

public final class LongAttributeValue extends AttrValue.LongValue {
  public final Long value;

  public LongAttributeValue(Long value) {
    this.value = value;
  }

  @Override
  public Long getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof AttrValue.LongValue) {
      AttrValue.LongValue that = (AttrValue.LongValue) o;
      // Compares through getValue, so any other LongValue implementation holding an equal Long is
      // equal to this one.
      return this.value.equals(that.getValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplying 1 gives 1000003, and the value's hash is XORed in; for 0L the result is 1000003.
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "AttributeValueLong{"
        + "longValue=" + value
        + "}";
  }

}
