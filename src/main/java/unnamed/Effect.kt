/*
 * Effect variants: NoneEffect, or a SimpleEffect such as text or dismiss.
 */
package unnamed

sealed class Effect {
    object NoneEffect : Effect()
    open class SimpleEffect : Effect()
    class TextEffect(val firstText : String, val secondText : String? = null) : SimpleEffect()
    object DismissEffect : SimpleEffect()
}
