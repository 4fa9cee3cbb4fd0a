/*
 * Collects parsed date-time fields and turns them into epoch milliseconds. Callers take one slot
 * per field from obtainSavedField and fill in its field and either a numeric value or text.
 * parseMillis sorts the slots from largest range to smallest, adds a default year when needed, and
 * applies every slot to a UTC local time. It then subtracts either a fixed offset or the zone's
 * offset. SavedState snapshots the slot array and count, and restoreState rolls back to a snapshot
 * taken from this same parser.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.IllegalInstantException;
import org.joda.time.chrono.ISOChronology;

public final class DateTimeParser {
  public final Chronology chronology;

  public final Locale locale;

  public final int pivotYear;

  /**
   * Number of slots in savedFields in use; slots past it may still hold older SavedField objects,
   * which obtainSavedField reuses.
   */
  public int fieldCount;

  public SavedField[] savedFields;

  /**
   * True while savedFields is also held by a SavedState, so the array is copied before it is
   * sorted or grown.
   */
  public boolean sharedFields;

  public SavedState savedState;

  public DateTimeParser(Chronology chrono, Locale locale) {
    AtomicReference<Map<String, DateTimeZone>> zoneNames = DateTimeUtils.defaultTimeZoneNames;
      if (chrono == null) {
          chrono = ISOChronology.getInstance();
      }
      DateTimeZone dateTimeZone = chrono.getZone();
    // Fields are applied in UTC; the chronology's original zone is kept in zone and applied only
    // at the end of parseMillis.
    this.chronology = chrono.withUTC();
    this.locale = locale == null ? Locale.getDefault() : locale;
    this.pivotYear = 2000;
    this.zone = dateTimeZone;
    savedFields = new SavedField[8];
  }

  public DateTimeZone zone;
  public Integer savedOffset;

  /**
   * Sorts larger durations first: for two supported fields it negates compareTo, so months against
   * days gives a negative result. A null or unsupported field sorts before a supported one, and
   * two such fields tie.
   */
  public static int compareDurations(DurationField first, DurationField second) {
    if (first == null || !first.isSupported()) {
      return second != null && second.isSupported() ? -1 : 0;
    }
    return second != null && second.isSupported() ? -first.compareTo(second) : 1;
  }

  public final class SavedState {
    public final DateTimeZone zone = DateTimeParser.this.zone;
    public final Integer offset = DateTimeParser.this.savedOffset;
    public final SavedField[] fields = DateTimeParser.this.savedFields;
    public final int count = DateTimeParser.this.fieldCount;

    private DateTimeParser owner() {
      return DateTimeParser.this;
    }
  }

  public static final class SavedField implements Comparable {
    public ck1Holder placeholder;
    public DateTimeField field;
    public int defaultYear;
    public String text;
    public Locale locale;

    /**
     * Sets the field from text when text is present, otherwise from the numeric defaultYear value.
     * With addOrReset the result is rounded down, which clears the smaller units.
     */
    public final long computeMillis(long base, boolean addOrReset) {
      String str = text;
      long l = str == null ? field.set(base, defaultYear) : field.set(base, str, locale);
      return addOrReset ? field.roundFloor(l) : l;
    }

    @Override
    public final int compareTo(Object obj) {
      DateTimeField otherField = ((SavedField) obj).field;
      // Range durations decide first and the fields' own durations break ties, so a month-of-year
      // field sorts before a day-of-month field.
      int compareDurations = DateTimeParser.compareDurations(field.getRangeDurationField(), otherField.getRangeDurationField());
      return compareDurations == 0 ? DateTimeParser.compareDurations(field.getDurationField(), otherField.getDurationField()) : compareDurations;
    }
  }

  public final long parseMillis(String string) {
    SavedField[] fields = savedFields;
    int n = fieldCount;
    // The snapshot shares this array, so the sort works on a private copy and leaves the
    // snapshot's order intact.
    if (sharedFields) {
      fields = fields.clone();
      savedFields = fields;
      sharedFields = false;
    }

    // Insertion sort for up to ten slots and Arrays.sort beyond that; both are stable and give the
    // same order.
    if (n > 10) {
      Arrays.sort(fields, 0, n);
    } else {
      for (int i = 0; i < n; ++i) {
        for (int j = i; j > 0; --j) {
          int previous = j - 1;
          int result = fields[previous].compareTo(fields[j]);
          if (result <= 0) break;
          SavedField savedField = fields[j];
          fields[j] = fields[previous];
          fields[previous] = savedField;
        }
      }
    }

    if (n > 0) {
      DurationField months = DurationFieldType.months().getField(chronology);
      DurationField days = DurationFieldType.days().getField(chronology);
      DurationField firstDuration = fields[0].field.getDurationField();
      // Here the largest field's unit lies between a day and a month, so nothing larger was given.
      // A year slot set to pivotYear is added and parsing restarts; that slot then sorts first, so
      // this branch no longer applies.
      if (DateTimeParser.compareDurations(firstDuration, months) >= 0 && DateTimeParser.compareDurations(firstDuration, days) <= 0) {
        DateTimeFieldType yearType = DateTimeFieldType.year();
        SavedField yearField = obtainSavedField();
        yearField.field = yearType.getField(chronology);
        yearField.defaultYear = pivotYear;
        yearField.text = null;
        yearField.locale = null;
        return this.parseMillis(string);
      }
    }

    long l = 0L;
    try {
      // The second pass reapplies each slot over the first pass's result. A field limited by
      // another, such as a day of month by its month, is thus set again once the other is in
      // place; only the last slot is rounded.
      for (int i = 0; i < n; i++) {
        l = fields[i].computeMillis(l, true);
      }
      for (int i = 0; i < n; i++) {
        l = fields[i].computeMillis(l, i == n - 1);
      }
    }
    catch (IllegalFieldValueException illegalFieldValueException) {
      if (string != null) {
        illegalFieldValueException.prependMessage("Cannot parse \"" + string + '\"');
      }
      throw illegalFieldValueException;
    }
    Integer offset = savedOffset;
    // A stored offset overrides the zone: 12:00 local time with an offset of 3600000 gives 11:00
    // UTC.
    if (offset != null) {
      l -= (long) offset.intValue();
    } else {
      DateTimeZone zone = this.zone;
      if (zone != null) {
        int n7 = zone.getOffsetFromLocal(l);
        l -= (long) n7;
        // If the offset at the computed instant differs from the one subtracted, the local time
        // fell in a transition gap, so parsing fails.
        if (n7 != this.zone.getOffset(l)) {
          String string2 = "Illegal instant due to time zone offset transition (" + this.zone + ')';
          if (string != null) {
            string2 = "Cannot parse \"" + string + "\": " + string2;
          }
          throw new IllegalInstantException(string2);
        }
      }
    }
    return l;
  }

  public final SavedField obtainSavedField() {
    SavedField[] fields = savedFields;
    int n = fieldCount;
    // Copies the array when it is full, doubling 8 slots to 16, or when it is shared, so no
    // snapshot ever sees the new slot.
    if (n == fields.length || sharedFields) {
      SavedField[] copy = new SavedField[n == fields.length ? n * 2 : fields.length];
      System.arraycopy(fields, 0, copy, 0, n);
      this.savedFields = copy;
      this.sharedFields = false;
      fields = copy;
    }
    savedState = null;
    SavedField savedField = fields[n];
    if (savedField == null) {
      savedField = new SavedField();
      fields[n] = savedField;
    }
    n++;
    this.fieldCount = n;
    return savedField;
  }

  public final void restoreState(Object state) {
    if (state instanceof SavedState) {
      SavedState saved = (SavedState) state;
      // Snapshots from another parser, and any other object, are ignored.
      if (this == saved.owner()) {
        this.zone = saved.zone;
        this.savedOffset = saved.offset;
        this.savedFields = saved.fields;
        int currentCount = this.fieldCount;
        int savedCount = saved.count;
        // The array now also belongs to the snapshot, so a smaller count marks it shared and the
        // next write copies it first.
        if (savedCount < currentCount) {
          this.sharedFields = true;
        }
        this.fieldCount = savedCount;
        this.savedState = (SavedState) state;
      }
    }
  }
}
