/*
 * Overrides a02's B so that each call returns a new v92.
 */
package unnamed;

public final class SessionHandleFactory extends a02 {

    @Override
    public zz1 B() {
        return new v92();
    }
}
