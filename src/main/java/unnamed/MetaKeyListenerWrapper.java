/*
 * Decorates a KeyListener. On key down it tries ha2.a for the delete and forward-delete keys
 * first, and falls back to the delegate only when that returns false. Key up, other keys, input
 * type and meta state clearing go straight to the delegate.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * A {@link KeyListener} that deletes an emoji at the cursor on delete keys and otherwise
 * delegates to the wrapped listener.
 */
public final class MetaKeyListenerWrapper implements KeyListener {

	public final KeyListener delegate;
	public final MetaStateHolder metaState;

	public MetaKeyListenerWrapper(KeyListener delegate) {
		this.delegate = delegate;
		this.metaState = new MetaStateHolder();
	}

	@Override
	public int getInputType() {
		return delegate.getInputType();
	}

	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		// Short-circuits: once the delete handling reports true, the delegate never sees this key
		// down, so the key is not processed twice.
		return onMetaKeyDown(view, text, keyCode, event) || delegate.onKeyDown(view, text, keyCode, event);
	}

	@Override
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		return delegate.onKeyUp(view, text, keyCode, event);
	}

	@Override
	public boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return delegate.onKeyOther(view, text, event);
	}

	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {
		delegate.clearMetaKeyState(view, content, states);
	}

	/** Deletes an emoji at the cursor for the delete and forward delete keys. */
	private boolean onMetaKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		metaState.getClass();
		boolean deleted = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_DEL:
				// The third argument tells the two keys apart: false for backward delete, true for
				// forward delete.
				deleted = ha2.a(text, event, false);
				break;
			case KeyEvent.KEYCODE_FORWARD_DEL:
				deleted = ha2.a(text, event, true);
				break;
		}
		// Any other key code leaves deleted false, so onKeyDown passes the event to the delegate.
		if (deleted) {
			// Resets the one-shot meta state on the text, because this keypress was consumed here
			// and never reaches the delegate.
			MetaKeyKeyListener.adjustMetaAfterKeypress(text);
		}
		return deleted;
	}

	public static final class MetaStateHolder {

	}
}
