/*
 * Inserts received clip items into a TextView's editable text. The first item that coerces to text
 * replaces the current selection. Each later item is inserted at the selection end after a
 * newline. A payload whose d() is 2 is returned unchanged; otherwise the method returns null.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class TextViewContentReceiver implements fz4 {
	@Override
	public d81 a(View view, d81 payload) {
		if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
			Objects.toString(payload);
		}
		if (payload.a.d() == 2) {
			return payload;
		}
		d81.e content = payload.a;
		ClipData clip = content.a();
		int flags = content.b();
		TextView tv = (TextView) view;
		Editable editable = (Editable) tv.getText();
		Context context = tv.getContext();
		boolean handled = false;
		for (int i = 0; i < clip.getItemCount(); i++) {
			CharSequence text;
			// When flag bit 1 is set, items are coerced to plain text and any Spanned result is
			// flattened with toString. Otherwise the styled text is kept.
			if ((flags & 1) != 0) {
				text = clip.getItemAt(i).coerceToText(context);
				if (text instanceof Spanned) {
					text = text.toString();
				}
			} else {
				text = clip.getItemAt(i).coerceToStyledText(context);
			}
			// Items that coerce to null are skipped and do not count as the first item.
			if (text == null) {
				continue;
			}
			if (!handled) {
				// We're going to replace whatever is currently selected, if anything.
				int selStart = Selection.getSelectionStart(editable);
				int selEnd = Selection.getSelectionEnd(editable);
				// Orders a backward selection and clamps a missing selection (-1) to 0. For
				// example, start 7 and end 3 replace the range 3 to 7.
				int selMin = Math.max(0, Math.min(selStart, selEnd));
				int selMax = Math.max(0, Math.max(selStart, selEnd));
				// The cursor is placed at selMax before the replace. Later items are inserted
				// wherever the selection end sits after it.
				Selection.setSelection(editable, selMax);
				editable.replace(selMin, selMax, text);
				handled = true;
			} else {
				// We've already replaced the selected text with the first item. Now we just need to
				// add subsequent items separated by a newline.
				editable.insert(Selection.getSelectionEnd(editable), "\n");
				editable.insert(Selection.getSelectionEnd(editable), text);
			}
		}
		return null;
	}
}
