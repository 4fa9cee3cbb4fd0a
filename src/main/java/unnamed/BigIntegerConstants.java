/*
 * Shared BigInteger constants for the values zero through four.
 */
package unnamed;

import java.math.BigInteger;

public interface BigIntegerConstants {
    BigInteger ZERO = BigInteger.valueOf(0);
    BigInteger ONE = BigInteger.valueOf(1);
    BigInteger TWO = BigInteger.valueOf(2);
    BigInteger THREE = BigInteger.valueOf(3);
    BigInteger FOUR = BigInteger.valueOf(4);
    /**
     * This is always true, since BigInteger.valueOf never returns null.
     */
    boolean initialized = (BigInteger.valueOf(8) != null);
}
