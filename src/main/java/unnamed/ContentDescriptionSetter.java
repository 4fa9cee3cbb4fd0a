/*
 * Each invocation writes the stored text into a SemanticsScope under the key SemanticsProperties.d
 * and returns dn7.a.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsProperties;

public final class ContentDescriptionSetter implements ActionHandler2 {
    public final String text;

    public ContentDescriptionSetter(String str) {
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a SemanticsScope throws ClassCastException, and a null text is
        // passed to set unchanged.
        SemanticsScope semanticsScope = (SemanticsScope) obj;
        nu3<Object>[] properties = androidx.compose.ui.semantics.b.a;
        nu3<Object> property = androidx.compose.ui.semantics.b.a[2];
        androidx.compose.ui.semantics.c key = SemanticsProperties.d;
        semanticsScope.set(key, this.text);
        return dn7.a;
    }
}
