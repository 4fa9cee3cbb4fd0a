/*
 * Mapper that returns its input unchanged after casting it to MapperResult, so other types throw
 * ClassCastException.
 */
package unnamed;

public final class ObjectCastFunction implements Mapper {
    @Override
    public final Object apply(Object obj) {
        return (MapperResult) obj;
    }
}
