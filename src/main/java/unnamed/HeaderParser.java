/*
 * Holds an initially empty entry list and a size counter per instance, plus two static values
 * built once at class load by passing ':' and '*' to com.google.common.base.c.a.
 */
package unnamed;

import java.util.ArrayList;

@Deprecated
public final class HeaderParser {

    public static final com.google.common.base.c colonSplitter;

    public static final com.google.common.base.c asteriskSplitter;

    public final ArrayList entries;

    public int size;

    public int highWaterMark;

    public HeaderParser() {
        super();
        this.entries = new ArrayList<>();
        this.size = 0;
    }

    static {
        colonSplitter = com.google.common.base.c.a(':');
        asteriskSplitter = com.google.common.base.c.a('*');
    }

    /**
     * Immutable pair of a long expiresAt and an int hits, both fixed at construction.
     */
    public static final class Slot {

      public final long expiresAt;

      public final int hits;

      public Slot(long expiresAt, int hits) {
        this.expiresAt = expiresAt;
        this.hits = hits;
      }
    }
}
