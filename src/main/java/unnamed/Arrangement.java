package unnamed;

/**
 * A desired number of small, medium, and large elements and the arrangement needed to make it fit the given space.
 */
public final class Arrangement {

	/** Priority of this arrangement; lower values are tried first. */
	public final int priority;
	/** The small size to use for elements arranged this way. */
	public float smallSize;
	/** Number of small elements arranged this way. */
	public int smallCount;
	/** The medium size to use for elements arranged this way. */
	public float mediumSize;
	/** Number of medium elements arranged this way. */
	public int mediumCount;
	/** The large size to use for elements arranged this way. */
	public float largeSize;
	/** Number of large elements arranged this way. */
	public final int largeCount;
	/**
	 * Cost of the arrangement expressed as a weighted sum of desired difference
	 * from large size.
	 */
	public final float cost;

	/**
	 * Calculates the arrangement.
	 */
	public Arrangement(int priority, float smallSize, float minSize, float maxSize, int smallCount, float mediumSize, int mediumCount, float largeSize, int largeCount, float windowSize) {
		// Priority is stored as given; best() numbers it from 1, so it is never 0 there.
		this.priority = priority;
		// Clamp the requested small size into [minSize, maxSize] first, so the leftover space
		// below is measured from the clamped value.
		if (smallSize < minSize)
			smallSize = minSize;
		else
			if (smallSize > maxSize)
				smallSize = maxSize;
		this.smallSize = smallSize;
		this.smallCount = smallCount;
		this.mediumSize = mediumSize;
		this.mediumCount = mediumCount;
		this.largeSize = largeSize;
		this.largeCount = largeCount;

		// Adjust small size to compensate
		float remainingSize = windowSize - (smallSize * smallCount + (mediumSize * mediumCount + largeSize * largeCount));
		// Spread the leftover or shortfall evenly over the small elements without leaving
		// [minSize, maxSize]. For example, 20 left over across 2 small of 10 with maxSize 14 adds
		// only 4 each. Skipped when there are no small elements.
		if (smallCount > 0 && remainingSize > 0)
			this.smallSize = smallSize + Math.min(remainingSize / smallCount, maxSize - smallSize);
		else
			if (smallCount > 0 && remainingSize < 0)
				this.smallSize = smallSize + Math.max(remainingSize / smallCount, minSize - smallSize);
		// With no small elements the small size is 0, so it adds nothing to the fitting below.
		if (this.smallCount <= 0)
			this.smallSize = 0;

		// Fit the large size into the remaining space, then balance the medium size against it
		float fittedLargeSize = (windowSize - (this.smallCount + mediumCount / 2f) * (this.smallCount > 0 ? this.smallSize : 0)) / (largeCount + mediumCount / 2f);
		// Each medium element counts as half small plus half large, matching the midpoint below,
		// so the sizes fill windowSize exactly. For example, window 100, 2 small of 15, 2 medium
		// and 2 large give (100 - 3*15)/3 ≈ 18.33 large and 16.67 medium. With no large and no
		// medium elements this float division gives infinity or NaN rather than throwing.
		this.largeSize = fittedLargeSize;
		mediumSize = (this.smallSize + fittedLargeSize) / 2; // Midpoint between small and large
		this.mediumSize = mediumSize;
		// Move up to 10% of the total medium size between medium and large, toward the requested
		// large size. Both sides change by the same total, so the sizes still fill the window.
		if (mediumCount > 0 && fittedLargeSize != largeSize) {
			remainingSize = (largeSize - fittedLargeSize) * largeCount;
			float maxShift = Math.min(Math.abs(remainingSize), mediumSize * .1f * mediumCount);
			if (remainingSize > 0) {
				// Shift size from medium to large
				this.mediumSize -= maxShift / this.mediumCount;
				this.largeSize += maxShift / largeCount;
			} else {
				this.mediumSize += maxShift / this.mediumCount;
				this.largeSize -= maxShift / largeCount;
			}
		}

		// Set a high cost if any size is out of order
		if (largeCount > 0 && this.smallCount > 0
				&& this.mediumCount > 0)
			if (this.largeSize > this.mediumSize
					&& this.mediumSize > this.smallSize)
				this.cost = priority * Math.abs(largeSize - this.largeSize);
			else
				this.cost = Float.MAX_VALUE;
		else
			if (largeCount <= 0 || this.smallCount <= 0
					|| this.largeSize > this.smallSize)
				this.cost = priority * Math.abs(largeSize - this.largeSize);
			else
				this.cost = Float.MAX_VALUE;
	}

	/**
	 * Returns the best available arrangement for the given options.
	 */
	public static Arrangement best(float windowSize, float smallSize, float minSize, float maxSize, int[] smallCounts, float mediumSize, int[] mediumCounts, float largeSize, int[] largeCounts) {
		// Stays null, and null is returned, if any count array is empty.
		Arrangement bestArrangement = null;
		// Priorities count up from 1 in loop order, so later combinations weigh any size error
		// more heavily.
		int priority = 1;
		// For each desired combination starting from first priorities
		for (int largeCount : largeCounts)
			for (int mediumCount : mediumCounts)
				for (int smallCount : smallCounts) {
					// Calculate its arrangement
					Arrangement arrangement = new Arrangement(priority++, smallSize, minSize, maxSize, smallCount, mediumSize, mediumCount, largeSize, largeCount, windowSize);
					float cost = arrangement.cost;
					// Cost is priority times the distance from the requested large size, or
					// Float.MAX_VALUE when the sizes are not strictly decreasing. Strict < keeps
					// the earlier arrangement on ties.
					if (bestArrangement == null || cost < bestArrangement.cost)
						// An arrangement without cost cannot be improved on
						if (cost == 0)
							return arrangement;
						else
							bestArrangement = arrangement;
				}

		// Return the lowest cost arrangement found
		return bestArrangement;
	}

	@Override
	public final String toString() {
		return "Arrangement [priority=" + this.priority + ", smallCount=" + this.smallCount + ", smallSize=" + this.smallSize + ", mediumCount=" + this.mediumCount + ", mediumSize=" + this.mediumSize + ", largeCount=" + this.largeCount + ", largeSize=" + this.largeSize + ", cost=" + this.cost + "]";
	}
}
