package unnamed;

/**
 * Integer ids of array resources.
 */
public final class ArrayResources {

    /**
     * The data centres the login offers, the default first.
     */
    public static int servers = R.array.servers;

}
