/*
 * Class initialization creates the shared DefaultConfig and also constructs a DefaultHelper.
 */
package unnamed;

public final class ServiceHolder {
    public static final DefaultConfig instance;

    static {
        instance = new DefaultConfig();
        new DefaultHelper();
    }
}
