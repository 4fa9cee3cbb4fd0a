/*
 * Maps a class name to a stream of one new instance made by its no-argument constructor and cast
 * to Supplier; any failure, including a missing class or a failed cast, yields an empty stream.
 */
package unnamed;

import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public final class ServiceLoaderFunction implements Function {
    @Override
    public final Object apply(Object className) {
        Stream streamOf;
        try {
            streamOf = Stream.of((Supplier) Class.forName((String) className).getDeclaredConstructor(null).newInstance(null));
        } catch (LinkageError e) {
            streamOf = Stream.empty();
        } catch (Throwable e) {
            streamOf = Stream.empty();
        }
        return streamOf;
    }
}
