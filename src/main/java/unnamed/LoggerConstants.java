/*
 * Holds a constant zero, creates a logger for the class during static initialisation, and declares
 * an empty nested class.
 */
package unnamed;

import java.util.logging.Logger;

public final class LoggerConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger.getLogger(LoggerConstants.class.getName());
    }

    public static final class Holder {}
}
