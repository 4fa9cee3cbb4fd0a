/*
 * Composable body that emits one Box layout node and runs content inside it. The modifier adds
 * start padding only when optionalPadding is non-null. The node is created on first insertion and
 * reused otherwise. Its measure policy, composition locals, key hash and modifier are then written
 * before content runs, and endNode closes it. When the composer reports that nothing changed and
 * skipping is allowed, the whole group is skipped.
 */
package unnamed

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

class PaddedBoxContent(
    val optionalPadding: ComposableLambdaImpl?,
    val content: ComposableLambdaImpl
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The low bits of changed decide whether the body must run; otherwise skipToGroupEnd keeps
        // the previously emitted node as it is.
        if (composer.shouldExecute(
                changed and 1,
                changed and 3 != 2
            )
        ) {
            val modifier = PaddingKt.f(
                ContentModifiers.DEFAULT.applyTo(Modifier),
                if (optionalPadding != null) ContentPaddings.start else 0f, 0f,
                0f,
                0f,
                10
            )
            val measurePolicy = BoxKt.d(BoxAlignments.Defaults.topStart, false)
            val keyHash = composer.compositeKeyHash()
            val locals = composer.currentLocals()
            val materializedModifier = ComposedModifierKt.b(composer, modifier)
            val nodeFactory = ComposeUiNode.Constructor
            if (composer.applier() == null) {
                ListCopier.reportInvalidApplier()
            }
            composer.startReusableNode()
            // While inserting, a new node is built from the factory; otherwise the node already at
            // this position is reused.
            if (composer.inserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(
                composer,
                ComposeUiNode.SetMeasurePolicy,
                measurePolicy
            )
            NodeUpdater.set(
                composer,
                ComposeUiNode.SetResolvedCompositionLocals,
                locals
            )
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when the remembered value differs,
            // which avoids redundant writes on recomposition.
            if (composer.inserting() || composer.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(
                composer,
                ComposeUiNode.SetModifier,
                materializedModifier
            )
            // Content runs between node start and endNode, so any nodes it emits become children
            // of this Box.
            content.invoke(composer, 0)
            composer.endNode()
        } else composer.skipToGroupEnd()
    }
}
