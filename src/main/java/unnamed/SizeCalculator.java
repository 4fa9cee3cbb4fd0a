/*
 * Adds CodedOutputStream.x of the first argument to the other three ints; invoke throws
 * NullPointerException on null.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;

public final class SizeCalculator implements Bundler.Listener {
    public static int computeSize(int i, int i2, int i3, int i4) {
        return CodedOutputStream.x(i) + i2 + i3 + i4;
    }

    @Override // unnamed.Bundler.Listener
    public void invoke(Object obj) {
        if (((EventRecorder) obj) == null) {
            throw null;
        }
    }
}
