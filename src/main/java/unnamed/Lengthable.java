/*
 * Contract for objects that report an integer length.
 */
package unnamed;

public interface Lengthable {
    int length();
}
