/*
 * Component factory that hands creation to the transport registrar, plus a helper that
 * concatenates strings.
 */
package unnamed;

import com.google.firebase.datatransport.TransportRegistrar;

public final class ComponentRegistrar2 implements ComponentFactory3 {
    /**
     * Joins exactly five strings in order; a null first argument makes the StringBuilder
     * constructor throw.
     */
    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    @Override
    public Object create(DependencyContainer container) {
        return TransportRegistrar.a(container);
    }
}
