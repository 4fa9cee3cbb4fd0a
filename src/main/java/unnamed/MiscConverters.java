/*
 * Small static helpers: a null-tolerant comparison, two identical duration-unit conversions, an
 * integer-to-name lookup for ellipsis modes, and a string-to-Boolean conversion exposed through
 * the shared instance. emptyContainer is one shared EmptyContainer of size 0 with empty arrays.
 */
package unnamed;

import kotlin.time.DurationUnit;

public class MiscConverters implements Continuation2 {
    public static final MiscConverters instance = new MiscConverters();
    public static final EmptyContainer emptyContainer = new EmptyContainer(0, new long[0],
            new Object[0]);

    /**
     * The same reference, including two nulls, gives 0. A null sorts before any non-null value, so
     * compareNullable(null, 5) is -1.
     */
    public static int compareNullable(Comparable o1, Comparable o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        return o1.compareTo(o2);
    }

    public static final long convertDuration(long duration, DurationUnit sourceUnit,
                                             DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // Delegates to TimeUnit.convert, which truncates toward zero and saturates at
        // Long.MIN_VALUE or Long.MAX_VALUE on overflow; for example, 1500 milliseconds converted
        // to seconds gives 1.
        return targetUnit.getTimeUnit$kotlin_stdlib()
                .convert(duration, sourceUnit.getTimeUnit$kotlin_stdlib());
    }

    public static final long convertDurationUnits(long value, DurationUnit sourceUnit,
                                                  DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        return targetUnit.getTimeUnit$kotlin_stdlib()
                .convert(value, sourceUnit.getTimeUnit$kotlin_stdlib());
    }


    public static final boolean isEqualInt(int ellipsisMode, int expected) {
        if (ellipsisMode == expected) {
            return true;
        }
        return false;
    }

    /**
     * The checks run in the order 1, 2, 5, 3, 4, and each value matches at most one of them; any
     * other value, such as 0 or 6, maps to "Invalid".
     */
    public static String ellipsizeModeName(int ellipsizemode) {
        if(isEqualInt(ellipsizemode, 1)) {
            return "Clip";
        } else {
            if(isEqualInt(ellipsizemode, 2)) {
                return "Ellipsis";
            } else {
                if(isEqualInt(ellipsizemode, 5)) {
                    return "MiddleEllipsis";
                } else {
                    if(isEqualInt(ellipsizemode, 3)) {
                        return "Visible";
                    } else {
                        if(isEqualInt(ellipsizemode, 4)) {
                            return "StartEllipsis";
                        } else {
                            return "Invalid";
                        }
                    }
                }
            }
        }
    }


    @Override
    public Object convert2(Object o) {
        // Only "true" in any letter case gives true; any other string, or null, gives false.
        // Non-String input throws ClassCastException at the cast.
        return Boolean.parseBoolean((String) o);
    }
}
