/*
 * Abstract base whose string form is its delegate's toString result.
 */
package unnamed;

public abstract class DelegatingObject {
    public abstract Object delegate();

    @Override
    public String toString() {
        return this.delegate().toString();
    }

}
