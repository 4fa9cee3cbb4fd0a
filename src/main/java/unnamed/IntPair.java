/*
 * Holds an immutable pair of ints whose equality compares both values, in order.
 */
package unnamed;

public class IntPair {

    public final int first;

    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof IntPair) && this.first == ((IntPair) obj).first && this.second == ((IntPair) obj).second;
    }

    @Override
    public final int hashCode() {
        // XOR makes swapped pairs collide: (3,5) and (5,3) both hash to 6, and (4,4) hashes to 0.
        return this.second ^ this.first;
    }

    @Override
    public final String toString() {
        // Appends first and an opening parenthesis, then passes second and a closing parenthesis
        // to appendAndBuild.
        return StringBuilders.appendAndBuild(new StringBuilder().append(this.first).append("("), this.second, ')');
    }
}
