/*
 * Compose content lambda that emits one layout node and, inside it, a row for each email address
 * of the contact, with dividers between rows. It follows the usual node sequence: skip if allowed,
 * start a reusable node, create or reuse it, set its properties, emit the children, then end the
 * node. Each email's type is mapped to a label string. Each row gets a click callback built from
 * the contact; the callback is remembered and rebuilt only when the contact changes.
 */
package unnamed

import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import com.galdeto.unify.profile_page.profiles.ProfilePageFragment
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.circuit.sdk.model.EmailAddress

class ContactEmailsComposable(
    val pageState: ComposeScope,
    val fragment: ProfilePageFragment,
    val contact: Contact?,
) : Function2<ComposeState, Int, Unit> {
    public override operator fun invoke(composer: ComposeState, changed: Int) {
        // When the low two bits of changed equal 2 and the composer may skip, nothing is emitted
        // and the composer jumps to the end of the group.
        if ((changed and 3) == 2 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.b.a.a
            val measurePolicy = androidx.compose.foundation.layout.c.a(
                androidx.compose.foundation.layout.a.c,
                AlignmentValues.Presets.columnAlignment,
                composer,
                0,
            )
            val compositeKeyHash = composer.currentCompositeKeyHash()
            val localMap = composer.currentCompositionLocalMap()
            val composeModifier = ComposedModifierKt.b(composer, modifier)
            val constructor: Function0<ComposeUiNode> = ComposeUiNode.Companion.b
            // An applier must be present before a node is started.
            if (composer.applier() == null) ComposeErrors.invalidApplier()
            composer.startReusableNode()
            // On the first composition the node is built with the constructor; on recomposition
            // the existing node is reused.
            if (composer.inserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }

            NodeUpdater.set(composer, ComposeUiNode.Companion.e, measurePolicy)

            NodeUpdater.set(composer, ComposeUiNode.Companion.d, localMap)

            val setCompositeKeyHash: Function2<ComposeUiNode, Int, Unit> = ComposeUiNode.Companion.f

            // The key hash is written only for a new node or when the remembered value differs
            // from the current hash.
            if (composer.inserting() || composer.rememberedValue() != compositeKeyHash) {
                CompositeKeyHashes.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }

            NodeUpdater.set(composer, ComposeUiNode.Companion.c, composeModifier)

            val emails: List<EmailAddress>? = contact?.emailAddresses
            // Each start group call needs a matching end group call, and the fixed integer keys
            // tell the groups apart.
            composer.startReplaceGroup(-2123822644)
            emails?.forEachIndexed { index, email ->
                val type = email.type
                val n = ProfilePageFragment.DEFAULT_CODE
                // A null type is handled like a mapped value of -1. Both -1 and 1 give the work
                // label, 3 gives home, and any other value gives other.
                val resId = when (if (type == null) -1 else ProfilePageFragment.PhoneNumberTypeMapping.phoneNumberTypeSwitchMap[type.ordinal]) {
                    -1, 1 -> ResourceIds2.res_Work
                    3 -> ResourceIds2.res_Home
                    else -> ResourceIds2.res_Other
                }

                composer.startReplaceGroup(-2123817450)

                // When the resource id is 0, the raw type value is used instead, and its toString
                // becomes the label.
                val label = if (resId == 0) email.type else ComposeResources.string(composer, resId)

                composer.endReplaceGroup()

                val labelText = label.toString()

                val emailText = email.address

                composer.startReplaceGroup(-29967072)
                val contactChanged = composer.changed(contact)
                var onClick = composer.rememberedValue()
                // The callback is created and stored only when the contact changed or nothing was
                // remembered yet, so recompositions with the same contact reuse the same instance.
                if (contactChanged || onClick == ComposeState.Defaults.EMPTY) {
                    onClick = ContactCallback(contact, 1)
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val callback = onClick as () -> Unit
                composer.endReplaceGroup()

                // A null address is shown as an empty string.
                fragment.PhoneNumberRow(
                    labelText,
                    emailText ?: "",
                    true,
                    null,
                    contact,
                    pageState,
                    callback,
                    composer,
                    3456,
                )

                composer.startReplaceGroup(-2123794398)

                // The contact is non-null here, because the loop runs only when the email list
                // read from it is non-null.
                val emails2 = contact!!.emailAddresses

                // A divider follows every row except the last; with three emails, dividers come
                // after indices 0 and 1.
                if (index < emails2.size - 1) {
                    fragment.ListDivider(composer, 0)
                }
                composer.endReplaceGroup()
            }

            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
