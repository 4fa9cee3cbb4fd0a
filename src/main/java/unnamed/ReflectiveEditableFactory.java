/*
 * Editable factory: once editableClass is set, it wraps text in a ReflectiveEditable of that
 * class; until then it defers to the platform factory.
 */
package unnamed;

import android.text.Editable;

public final class ReflectiveEditableFactory extends Editable.Factory {
    public static volatile ReflectiveEditableFactory instance;
    public static Class<?> editableClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        // The field is read once into a local, so the null check and the use see the same class.
        Class<?> cls = editableClass;
        if (cls != null) {
            return new ReflectiveEditable(cls, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
