/*
 * Holds a three-minute timeout, expressed as 180000 milliseconds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class SessionTimeout {

    public static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(3L);
}
