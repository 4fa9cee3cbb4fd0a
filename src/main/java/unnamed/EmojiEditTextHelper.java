/*
 * Attaches emoji support to an EditText. The helper registers a text watcher on the field and
 * installs an editable factory that is shared across the process and created once under a lock.
 * Because every helper reuses that factory, only the first construction pays for building it and
 * for the reflective class load.
 */
package unnamed;

import android.widget.EditText;

public final class EmojiEditTextHelper {

    public static final class EditTextHelperImpl extends HelperBase {

        public final EditText editText;
        public final EditTextEmojiWatcher watcher;

        public EditTextHelperImpl(EditText editText) {
            this.editText = editText;
            EditTextEmojiWatcher monitorWatcher = new EditTextEmojiWatcher(editText);
            this.watcher = monitorWatcher;
            editText.addTextChangedListener(monitorWatcher);
            // Double-checked creation: the outer check skips the lock once the factory exists. The
            // inner check stops two threads that both passed the outer check from each building
            // one.
            if (ReflectiveEditableFactory.instance == null) {
                synchronized (ReflectiveEditableFactory.lock) {
                    if (ReflectiveEditableFactory.instance == null) {
                        ReflectiveEditableFactory instance = new ReflectiveEditableFactory();
                        try {
                            // Warm up the reflection by loading the relevant classes.
                            Class clazz = Class.forName("android.text.DynamicLayout$ChangeWatcher",
                                    false, ReflectiveEditableFactory.class.getClassLoader());
                            ReflectiveEditableFactory.editableClass = clazz;
                        } catch (Throwable throwable) {
                            // Leave the class unset.
                        } finally {
                            // Published in finally, so the factory exists whether or not the class
                            // load succeeded and later helpers never retry the load.
                            ReflectiveEditableFactory.instance = instance;
                        }
                    }
                }
            }
            // Installed after the watcher is added, using the shared instance that is set by this
            // point.
            editText.setEditableFactory(ReflectiveEditableFactory.instance);
        }
    }

    public EmojiEditTextHelper(EditText editText) {
        this.helper = new EditTextHelperImpl(editText);
    }

    public final EditTextHelperImpl helper;

    public static class HelperBase {
    }
}
