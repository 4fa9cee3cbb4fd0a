/*
 * Concrete subclass of BaseCompat that adds and overrides nothing.
 */
package unnamed;

public class CompatImpl extends BaseCompat {
}
