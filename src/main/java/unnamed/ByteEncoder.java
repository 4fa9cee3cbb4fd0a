/*
 * Serializes a crash report to UTF-8 bytes, provides a listener callback that only casts its
 * argument, and reads list elements counted from the end.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;

public final class ByteEncoder implements ValueTransformer, ListenerGroup.Listener {
    @Override
    public Object
    apply(Object source) {
        CrashReport crashReport = (CrashReport) source;
        Constants.instance.getClass();
        return Serializer.encoder.encode(crashReport).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public void
    invoke(Object object) {
        ((com.google.android.exoplayer2.t.b) object).getClass();
    }

    public static Object
    getFromEnd(int i, ArrayList list)
    {
        // An i of 1 returns the last element; an i of 0 or one above the size throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - i);
    }
}
