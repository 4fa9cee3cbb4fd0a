/*
 * A value wrapper around OffsetDateTime. equals and hashCode follow OffsetDateTime, which compares
 * local date-time and offset, so the same instant at different offsets is unequal. toString prints
 * only whole epoch seconds.
 */
package unnamed;

import java.time.OffsetDateTime;

public final class OffsetDateTimeWrapper {
    public final OffsetDateTime dateTime;

    public OffsetDateTimeWrapper(OffsetDateTime offsetDateTime) {
        this.dateTime = offsetDateTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof OffsetDateTimeWrapper)) {
            return false;
        }
        return this.dateTime.equals(((OffsetDateTimeWrapper) obj).dateTime);
    }

    @Override
    public final int hashCode() {
        return this.dateTime.hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(this.dateTime.toEpochSecond());
    }
}
