/*
 * Reads attributes from a Context's theme: one lookup returns null when the attribute is missing,
 * and a boolean reader with a fallback and a throwing lookup are both built on it.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {
    public static TypedValue resolveThemeAttribute(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs set to true follows attribute references to the final value; null means the
        // theme does not define the attribute.
        if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static boolean getThemeBoolean(Context context, int attributeResId, boolean defaultValue) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, attributeResId);
        // 18 is TypedValue.TYPE_INT_BOOLEAN; an unset attribute or any other type returns
        // defaultValue, and any non-zero data counts as true.
        if (resolveThemeAttribute == null || resolveThemeAttribute.type != 18) {
            return defaultValue;
        }
        return resolveThemeAttribute.data != 0;
    }

    public static TypedValue getThemeAttributeOrThrow(Context context, int attributeResId, String componentName) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, attributeResId);
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute;
        }
        // getResourceName can itself throw if the id is not a valid resource.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{componentName, context.getResources().getResourceName(attributeResId)}));
    }
}
