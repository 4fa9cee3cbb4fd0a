/*
 * Immutable value type wrapping a non-null encoding name, with equality, hashing and text form all
 * derived from that name alone.
 */
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(final String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        final Encoding other = (Encoding) o;
        return name.equals(other.name);
    }

    @Override public final int hashCode() {
        // Equal names give equal hashes, which keeps this consistent with equals.
        return 1000003 ^ name.hashCode();
    }

    /**
     * For the name utf-8 this yields Encoding{name="utf-8"}, with the name in double quotes.
     */
    @Override public final String toString() {
        StringBuilder sb = new StringBuilder("Encoding{");
        sb.append("name=");
        sb.append('\"');
        sb.append(name);
        sb.append('\"');
        sb.append('}');
        return sb.toString();
    }
}
