package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class Constants2 {
    public static final int INIT_TOKEN;

    // Loading this class also initializes the classes touched below.
    static {
        INIT_TOKEN = 0;
        new AtomicLong();
        Logger2.forClass(LogSource.class);
        Logger2.getInstance().ensureLoaded();
        Logger2 logger = Logger2.getInstance();
        logger.ensureLoaded();
        int token = LibraryInit.TOKEN;
    }
}
