package unnamed

/**
 * Holds the current value and the maximum value of a scroll axis.
 *
 * @property value Callback that returns the current value of the scroll axis.
 * @property maxValue Callback that returns the maximum possible value for the current scroll axis
 * @property reverseScrolling Whether scrolling on this axis is reversed
 */
class ScrollAxisRange(
	val value: () -> Float,
	val maxValue: () -> Float,
	val reverseScrolling: Boolean,
) {
	/**
	 * Calls both callbacks, so the text shows their values at call time and runs their code.
	 */
	override fun toString(): String = "ScrollAxisRange(" +
			"value=${value()}, maxValue=${maxValue()}, reverseScrolling=$reverseScrolling" +
			")"
}
