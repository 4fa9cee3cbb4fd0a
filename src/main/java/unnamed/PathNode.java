/*
 * Abstract node for one step in a nested root, array or object path. It holds a kind code and an
 * index and leaves parent, key and value access to subclasses. The copy constructor takes kind and
 * index from another node. toString renders the step as "/" for root, "[n]" for an array and
 * {"key"} for an object.
 */
package unnamed;

public abstract class PathNode {
    // 0 = root, 1 = array, 2 = object
    public int kind;
    public int index;

    public PathNode(int kind) {
        this.kind = kind;
        // -1 means no element has been visited yet, so nextIndex returns 0.
        this.index = -1;
    }

    public PathNode(PathNode parent) {
        this.kind = parent.kind;
        this.index = parent.index;
    }

    /**
     * Leaves kind at 0, which the methods treat as root, and index at 0 rather than -1.
     */
    public PathNode() {
    }

    public abstract PathNode parent();

    public abstract String key();

    public abstract Object value();

    public abstract void setValue(Object value);

    public final int nextIndex() {
        return this.index + 1;
    }

    public final boolean isArray() {
        return this.kind == 1;
    }

    public final boolean isObject() {
        return this.kind == 2;
    }

    public final boolean isRoot() {
        return this.kind == 0;
    }

    public final String kindName() {
        switch (this.kind) {
            case 0:
                return "root";
            case 1:
                return "Array";
            case 2:
                return "Object";
            default:
                return "?";
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(64);
        switch (this.kind) {
            case 0:
                b.append("/");
                break;
            case 1:
                // A negative index prints as 0, so a fresh array node shows [0].
                int idx = this.index < 0 ? 0 : this.index;
                b.append('[').append(idx).append(']');
                break;
            // Any kind other than 0 or 1 is rendered as an object step, and a null key prints {?}.
            default:
                b.append('{');
                String key = this.key();
                if (key != null) {
                    b.append('"');
                    JsonEscaper.appendQuoted(b, key);
                    b.append('"');
                }
                else {
                    b.append('?');
                }
                b.append('}');
        }
        return b.toString();
    }
}
