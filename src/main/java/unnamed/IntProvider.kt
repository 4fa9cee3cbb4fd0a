/*
 * Declares one read-only Int property that implementers supply.
 */
package unnamed

public interface IntProvider {
    public val int: Int
}
