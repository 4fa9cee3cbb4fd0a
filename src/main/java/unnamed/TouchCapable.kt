/*
 * Touch node contract requiring onDrawModifier; touches are consumed by default, and drawing and
 * horizontal scrolling are off.
 */
package unnamed

internal interface TouchCapable : KeyEventNode {

    fun onDrawModifier(semanticsScope: SemanticsScope)

    fun shouldConsumeTouch(): Boolean = true

    fun isDrawingEnabled(): Boolean = false

    fun canScrollHorizontally(): Boolean = false

}
