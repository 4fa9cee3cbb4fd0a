/*
 * After unwrapping the given Type, returns true unless kk7.f matches it with RawBody, byte[],
 * ByteBuffer, InputStream, void or Void.
 */
package unnamed;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.function.Function;

public final class ResponseTypeFilter implements Function {

    @Override
    public final Object apply(Object obj) {

        Type a = TypeUnwrapper.unwrap((Type) obj);

        return (!kk7.f(a, RawBody.class) && !kk7.f(a, byte[].class)
                && !kk7.f(a, ByteBuffer.class) && !kk7.f(a, InputStream.class)
                && !kk7.f(a, Void.TYPE) && !kk7.f(a, Void.class));
    }
}
