/*
 * Accepts names starting with "event" unless they end in "_": "event1" passes, "event1_" fails.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter2 implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String filename) {
        return filename.startsWith("event") && !filename.endsWith("_");
    }
}
