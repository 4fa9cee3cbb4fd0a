/*
 * Wrapper whose equality and hash depend only on the wrapped object; it equals any Valued whose
 * value is equal.
 */
package unnamed;

public final class Identifier extends Valued {
    public final Object value;

    public Identifier(Object value) {
        // value must be non-null, because equals and hashCode call methods on it directly.
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Valued) {
            return this.value.equals(((Valued) obj).getValue());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 1000003 ^ this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Identifier{value=" + this.value + "}";
    }
}
