/*
 * Implements TouchCapable with an empty onDrawModifier and keeps all its defaults.
 */
package unnamed

internal class PointerModifierNode : androidx.compose.ui.b.c(), TouchCapable {

    override fun onDrawModifier(semanticsScope: SemanticsScope) {
    }
}
