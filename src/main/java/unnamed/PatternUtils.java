package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;

@Deprecated
public final class PatternUtils
{
    public static InstanceHolder instance;
    /**
     * Static patterns
     */
    public static final int[] startPattern = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] middlePattern = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
    public static final int[] rotationDegrees = new int[]{0, 180, 270, 90};
    /**
     * The left and right index arrays together list each of 0 to 7 exactly once.
     */
    public static final int[] leftPatternIndices = new int[]{0, 4, 1, 5};
    public static final int[] rightPatternIndices = new int[]{6, 2, 7, 3};

    /**
     * Packs two floats into one long, the first one in the high 32 bits.
     *
     * @param aFirst  float stored in the high bits
     * @param aSecond float stored in the low bits
     * @return the packed value
     */
    public static final long packFloats(final float aFirst, final float aSecond)
    {
        // Casting a negative int to long sign-extends, so without the mask aSecond = -1.0F would
        // set all 32 high bits. & binds tighter than |, so only the low half is masked. Raw bits
        // keep NaN payloads intact.
        return (long) (Float.floatToRawIntBits(aFirst)) << 32
                | (long) Float.floatToRawIntBits(aSecond) & 4294967295L;
    }

    /**
     * Binary search over a sorted array of longs.
     *
     * @param aKey   The value to be searched for as a long
     * @param anArray The array of longs to search
     * @return index of the search key, if it is contained in the array;
     * otherwise, (-(insertion point) - 1).  The insertion point is
     * defined as the point at which the key would be inserted into the
     * array: the index of the first element greater than the key, or
     * a.length if all elements in the array are less than the specified
     * key.  Note that this guarantees that the return value will be >= 0
     * if and only if the key is found.
     */
    public static final int binarySearchLong(final long aKey, final long[] anArray)
    {
        int low = 0;
        int high = anArray.length - 1;

        while (low <= high)
        {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            final int mid = (low + high) >>> 1;
            final long midVal = anArray[mid];

            if (aKey > midVal)
            {
                low = mid + 1;
            }
            else if (aKey < midVal)
            {
                high = mid - 1;
            }
            else
            {
                return mid; // key found
            }
        }
        // Example: key 5 in {1, 3, 7} ends with low 2 and returns -3.
        return -(low + 1);  // key not found.
    }

    /**
     * @param aImage         image to search
     * @param aStartX        column from which to start searching
     * @param aRow           row to search
     * @param aWidth         width of region to search
     * @param aPattern       pattern of counts of number of black and white pixels that are being
     *                       searched for as a pattern
     * @param aCounter       array into which runs of consecutive pixels of the same color are counted
     * @return start/end horizontal offset of guard pattern, or <code>null</code> if no guard pattern found
     */
    public static int[] findGuardPattern(final BitMatrix aImage,
                                         final int aStartX,
                                         final int aRow,
                                         final int aWidth,
                                         final int[] aPattern,
                                         final int[] aCounter)
    {
        // Counters are cleared so the caller can reuse one array across calls.
        Arrays.fill(aCounter, 0, aCounter.length, 0);
        int column = aStartX;
        int j = 0;
        // step back over at most three set pixels left of the start
        while (aImage.get(column, aRow)
                && column > 0)
        {
            if (j++ >= 3)
            {
                break;
            }
            column--;
        }
        int patternLength = aPattern.length;
        int patternStart = column;
        int count = 0;
        boolean isWhite = false;
        // Runs start with set pixels; pixel ^ isWhite is true while the pixel matches the colour
        // of the current run.
        for (; column < aWidth; column++)
        {
            final boolean pixel = aImage.get(column, aRow);
            if (pixel ^ isWhite)
            {
                aCounter[count]++;
            }
            else
            {
                if (count == patternLength - 1)
                {
                    if (patternMatchVariance(aCounter, aPattern) < 0.42F)
                    {
                        // column is the first pixel of the next run here, so the end offset lies
                        // one past the pattern.
                        return new int[]{patternStart, column};
                    }
                    // On a miss the window slides past one set and one unset run, so the next
                    // candidate again starts on a set run.
                    patternStart += aCounter[0] + aCounter[1];
                    // With 8 counters and count 7: entries 2 to 7 move to 0 to 5, slots 6 and 7
                    // are cleared, and count drops to 6 before the new run is recorded.
                    System.arraycopy(aCounter, 2, aCounter, 0, count - 1);
                    aCounter[count - 1] = 0;
                    aCounter[count] = 0;
                    count--;
                }
                else
                {
                    count++;
                }
                aCounter[count] = 1;
                isWhite = !isWhite;
            }
        }
        // A pattern touching the right edge is only checked here; column equals aWidth, so column
        // - 1 is the last scanned column.
        if (count == patternLength - 1 && patternMatchVariance(aCounter, aPattern) < 0.42F)
        {
            return new int[]{patternStart, column - 1};
        }
        return null;
    }

    /**
     * Finds the top and bottom corners of a vertical run of guard patterns.
     *
     * @return four points (top start, top end, bottom start, bottom end); all <code>null</code>
     * if the run is shorter than <code>aMinHeight</code>
     */
    public static ResultPoint[] findFinderPatterns(final BitMatrix anImage,
                                                   final int aHeight,
                                                   final int aWidth,
                                                   int aStartRow,
                                                   final int aStartColumn,
                                                   final int aMinHeight,
                                                   final int[] aTestPattern)
    {
        // Points stay null until set; callers must check all four for null.
        final ResultPoint[] result = new ResultPoint[4];
        // One counters array serves every row search, since findGuardPattern clears it on each
        // call.
        final int[] counters = new int[aTestPattern.length];
        boolean found;
        while (true)
        {
            if (aStartRow >= aHeight)
            {
                found = false;
                break;
            }
            int[] location = findGuardPattern(anImage, aStartColumn, aStartRow, aWidth, aTestPattern, counters);
            if (location != null)
            {
                // Step backwards to ensure we did not miss the start of the pattern.
                int previousRow;
                // Walks upward while the row above still matches, recovering rows the step of five
                // skipped; stops at row 0.
                for (; aStartRow > 0; aStartRow = previousRow)
                {
                    previousRow = aStartRow - 1;
                    final int[] previousLocation = findGuardPattern(anImage, aStartColumn, previousRow, aWidth, aTestPattern, counters);
                    if (previousLocation == null)
                    {
                        break;
                    }
                    location = previousLocation;
                }
                final float row = aStartRow;
                result[0] = new ResultPoint(location[0], row);
                result[1] = new ResultPoint(location[1], row);
                found = true;
                break;
            }
            // Rows are probed every fifth row, e.g. 0, 5, 10, until a pattern is found or aHeight
            // is reached.
            aStartRow += 5;
        }
        int stopRow = aStartRow + 1;
        if (found)
        {
            int[] previousLocation = {(int) result[0].x, (int) result[1].x};
            int skippedRows = 0;
            for (; stopRow < aHeight; stopRow++)
            {
                // Each row is searched from the previous start column, and both ends must stay
                // within 4 pixels of the last match.
                final int[] location = findGuardPattern(anImage, previousLocation[0], stopRow, aWidth, aTestPattern, counters);
                if (location != null
                        && Math.abs(previousLocation[0] - location[0]) < 5
                        && Math.abs(previousLocation[1] - location[1]) < 5)
                {
                    previousLocation = location;
                    skippedRows = 0;
                }
                else
                {
                    // Up to 26 consecutive misses are tolerated; the 27th ends the scan.
                    if (skippedRows > 25)
                    {
                        break;
                    }
                    skippedRows++;
                }
            }
            stopRow -= skippedRows + 1;  // Step back to the last successful row
            final float row = stopRow;
            result[2] = new ResultPoint(previousLocation[0], row);
            result[3] = new ResultPoint(previousLocation[1], row);
        }
        // Example: a top at row 10 and a last matching row 40 give a height of 30, so aMinHeight
        // 50 clears all points. When nothing was found, stopRow is aStartRow + 1, so any
        // aMinHeight above 1 also clears them.
        if (stopRow - aStartRow < aMinHeight)
        {
            Arrays.fill(result, null);
        }
        return result;
    }

    /**
     * Appends the host address and port of a socket address, or the address itself otherwise.
     */
    public static void appendAddress(final StringBuilder toAppendTo,
                                     final SocketAddress anAddress)
    {
        if (anAddress instanceof InetSocketAddress)
        {
            final InetSocketAddress socketAddress = (InetSocketAddress) anAddress;
            final InetAddress adr = socketAddress.getAddress();
            // An unresolved address has no InetAddress, so "null" is appended before the port.
            toAppendTo.append(adr == null ? adr : adr.getHostAddress());
            toAppendTo.append(':');
            toAppendTo.append(socketAddress.getPort());
        }
        else
        {
            toAppendTo.append(anAddress);
        }
    }

    /**
     * Returns true if android.app.Application can be loaded by the bootstrap class loader.
     */
    public static boolean isAndroidPresent()
    {
        try
        {
            // A null loader asks the bootstrap loader, and false skips initialising the class.
            // Only Exception is caught, so errors still propagate.
            Class.forName("android.app.Application", false, null);
            return true;
        }
        catch (final Exception anException)
        {
            return false;
        }
    }

    /**
     * @param counters        observed counters
     * @param pattern         expected pattern
     * @return ratio of total variance between counters and pattern compared to total pattern size, where the respective variances are
     * scaled by those parameters
     */
    public static float patternMatchVariance(final int[] counters, final int[] pattern)
    {
        int total = 0;
        int patternLength = 0;
        // counters and pattern must have the same length; only counters.length bounds the loops.
        for (int i = 0; i < counters.length; i++)
        {
            total += counters[i];
            patternLength += pattern[i];
        }
        // Fewer pixels than pattern units would make a unit narrower than one pixel, so the match
        // is rejected.
        if (total < patternLength)
        {
            return Float.POSITIVE_INFINITY;
        }
        // Example: 20 pixels over a 10-unit pattern give a unit width of 2, so each run may differ
        // from its expected width by at most 1.6.
        final float unitBarWidth = (float) total / patternLength;
        final float maxIndividualVariance = 0.8F * unitBarWidth;
        float totalVariance = 0.0f;
        for (int x = 0; x < counters.length; x++)
        {
            final int counter = counters[x];
            final float scaledPattern = pattern[x] * unitBarWidth;
            final float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance)
            {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        // Normalised by total pixels, e.g. a summed variance of 2 over 20 pixels gives 0.1.
        return totalVariance / total;
    }
}
