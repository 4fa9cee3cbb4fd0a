/*
 * Supplies ten times the available processor count, for example 80 on eight processors.
 */
package unnamed;

import java.util.function.Supplier;

public final class ProcessorCountSupplier implements Supplier {
    @Override
    public final Object get() {
        return Runtime.getRuntime().availableProcessors() * 10;
    }
}
