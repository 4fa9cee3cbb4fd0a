/*
 * Adapts an EditText for emoji processing. It wraps key listeners and input connections so that
 * emoji-aware versions sit in front of the originals, reads the emojiCompatEnabled style
 * attribute, and switches the helper's text watcher on or off. loadAttributes finishes by calling
 * setEnabled, so parsing the attribute and applying it happen together.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiEditTextHelper2 {
    public final EditText editText;
    public final EmojiEditTextHelper emojiHelper;

    public EmojiEditTextHelper2(EditText editText) {
        this.editText = editText;
        this.emojiHelper = new EmojiEditTextHelper(editText);
    }

    /**
     * NumberKeyListener instances and already wrapped listeners pass through unchanged, and null
     * stays null.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        if (keyListener instanceof MetaKeyListenerWrapper) {
            return keyListener;
        }
        if (keyListener == null) {
            return null;
        }
        // Only a non-null listener that is neither a NumberKeyListener nor a
        // MetaKeyListenerWrapper reaches this line. It is wrapped exactly once, so wrappers never
        // nest.
        return ((keyListener instanceof NumberKeyListener) || (keyListener instanceof MetaKeyListenerWrapper)) ? keyListener : new MetaKeyListenerWrapper(keyListener);
    }

    public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray obtainStyledAttributes = this.editText.getContext().obtainStyledAttributes(attributeSet, Styleable.AppCompatTextView, defStyleAttr, 0);
        // The default is enabled, so a missing attribute turns emoji processing on.
        boolean enabled = true;
        try {
            int i = Styleable.AppCompatTextView_emojiCompatEnabled;
            if (obtainStyledAttributes.hasValue(i)) {
                enabled = obtainStyledAttributes.getBoolean(i, true);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            obtainStyledAttributes.recycle();
        }
        setEnabled(enabled);
    }

    public final EmojiInputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditTextHelper.EditTextHelperImpl editTextHelperImpl = this.emojiHelper.helper;
        // A null connection yields null rather than a wrapper around nothing.
        if (inputConnection == null) {
            return null;
        }
        // An existing EmojiInputConnection is returned as it is, so calling this again does not
        // stack wrappers.
        if (inputConnection instanceof EmojiInputConnection) {
            return (EmojiInputConnection) inputConnection;
        }
        return new EmojiInputConnection(editTextHelperImpl.editText, inputConnection, editorInfo);
    }

    public final void setEnabled(boolean enabled) {
        EmojiTextWatcher emojiTextWatcher = this.emojiHelper.helper.watcher;
        // Nothing happens when the watcher already has the requested state, so repeated calls with
        // the same value are cheap and do not unregister the callback twice.
        if (emojiTextWatcher.enabled != enabled) {
            // A registered init callback is removed through the shared instance's b while that
            // instance's write lock is held, which excludes any thread holding the read lock
            // during the removal.
            if (emojiTextWatcher.initCallback != null) {
                androidx.emoji2.text.c compat = androidx.emoji2.text.c.a();
                EmojiTextWatcher.InitCallback initCallback = emojiTextWatcher.initCallback;
                PreconditionChecker.checkNotNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock reentrantReadWriteLock = compat.a;
                ((ReadWriteLock) reentrantReadWriteLock).writeLock().lock();
                try {
                    compat.b.remove(initCallback);
                } finally {
                    ((ReadWriteLock) reentrantReadWriteLock).writeLock().unlock();
                }
            }
            emojiTextWatcher.enabled = enabled;
            // Only enabling calls updateProcessor, with the watcher's processor and the result of
            // the shared instance's b(); disabling only flips the flag.
            if (enabled) {
                EmojiTextWatcher.updateProcessor(emojiTextWatcher.processor, androidx.emoji2.text.c.a().b());
            }
        }
    }
}
