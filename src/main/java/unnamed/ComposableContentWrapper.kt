/*
 * Emits one layout node and runs the wrapped content inside it. The measure policy comes from
 * BoxKt.d, given the default alignment preset and false. Control passes through the skip check,
 * the node start, node creation or reuse, and then the measure policy, local map, key hash and
 * modifier are set. The key hash is set only when the node is new or the hash has changed. Last
 * come the content and the node end.
 */
package unnamed

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode

class ComposableContentWrapper(@JvmField val content: ComposableLambdaImpl) : Function2<ComposeState, Int, Unit> {
    override fun invoke(p1: ComposeState, p2: Int) {
        val composer = p1
        val i = p2
        // The flags are bit tests on p2. For example, p2 = 2 gives 0 and false, and p2 = 3 gives 1
        // and true.
        if (composer.shouldCompose(i and 1, i and 3 != 2)) {
            val modifier = androidx.compose.ui.b.a.a
            val measurePolicy =
                BoxKt.d(ContentAlignment.Presets.Default, false)
            val compositeKeyHash = composer.currentKeyHash()
            val compositionLocalMap = composer.currentLocalMap()
            val materialized = ComposedModifierKt.b(composer, modifier)
            val applier = composer.applier()
            if (applier == null) {
                ComposeErrors.invalidApplier()
            }
            composer.startNode()
            // A new node is created only while inserting. On recomposition, the existing node is
            // reused.
            if (composer.isInserting()) {
                val constructor = ComposeUiNode.Companion.b
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, ComposeUiNode.Companion.e, measurePolicy)
            NodeUpdater.set(composer, ComposeUiNode.Companion.d, compositionLocalMap)
            val setCompositeKeyHash = ComposeUiNode.Companion.f
            if (composer.isInserting() || composer.rememberedValue() != compositeKeyHash) {
                KeyHashUpdater.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            NodeUpdater.set(composer, ComposeUiNode.Companion.c, materialized)
            // The content runs between startNode and endNode, so anything it emits becomes a child
            // of this node.
            content(composer, 0)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
