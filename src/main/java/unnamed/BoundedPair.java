/*
 * Holds two int values, each checked to lie in 0 to 10 inclusive, plus a length passed to the
 * parent DecodedValue.
 */
package unnamed;

import com.google.zxing.FormatException;

public final class BoundedPair extends DecodedValue {
    public final int firstValue;
    public final int secondValue;

    public BoundedPair(int length, int firstValue, int secondValue) throws FormatException {
        super(length);
        // Either value outside 0..10 rejects the input with the shared FormatException instance;
        // for example, (3, 11) throws and (0, 10) is accepted.
        if (firstValue < 0 || firstValue > 10 || secondValue < 0 || secondValue > 10) {
            throw FormatException.getFormatInstance();
        }
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
