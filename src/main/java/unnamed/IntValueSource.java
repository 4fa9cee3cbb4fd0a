/*
 * One-method interface whose value() supplies an int.
 */
package unnamed;

public interface IntValueSource {
  int value();
}
