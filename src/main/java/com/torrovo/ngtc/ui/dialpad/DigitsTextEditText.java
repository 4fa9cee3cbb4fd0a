/*
 * Dialpad edit text that keeps the on-screen keyboard from showing: show-on-focus is turned off,
 * and any active soft input is hidden on focus change, touch and window visibility change. Paste
 * is intercepted so that only digits, parentheses, #, * and + from the clipboard's first item go
 * in. They replace the selected range when the view is focused, and the whole text when it is not.
 */
package com.torrovo.ngtc.ui.dialpad;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.torrovo.circuit.log.Log;

import unnamed.AutoResizeEditText;

public class DigitsTextEditText extends AutoResizeEditText {
   public final InputMethodManager inputMethodManager;

   public DigitsTextEditText(Context context, AttributeSet attributeSet) {
       super(context, attributeSet);
       // OR-ing keeps whatever input type was set from attributes and only adds this flag.
       setInputType(getInputType() | 524288);
       this.inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
       setShowSoftInputOnFocus(false);
   }

   public final void hideKeyboard() {
       InputMethodManager inputMethodManager;
       // isActive(this) limits hiding to when this view is the input method's current target, so a
       // keyboard opened for another field stays open.
       if ((inputMethodManager = this.inputMethodManager) != null && inputMethodManager.isActive(this)) {
           Log.i("DigitsTextEditText", "hideKeyboard");
           inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
       }
   }

   @Override
   public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
       super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
       hideKeyboard();
   }

   @Override
   public final boolean onTextContextMenuItem(int id) {
       int length = getText().length();
       int min = 0;
       if (isFocused()) {
           int selectionStart = getSelectionStart();
           int selectionEnd = getSelectionEnd();
           // Selection ends may come in either order, or be -1 with no selection; taking min and
           // max and clamping at 0 gives a valid range, e.g. start 5 and end 2 become 2 to 5.
           min = Math.max(0, Math.min(selectionStart, selectionEnd));
           length = Math.max(0, Math.max(selectionStart, selectionEnd));
       }
       if (id != android.R.id.paste) {
           return super.onTextContextMenuItem(id);
       }
       ClipData primaryClip = ((ClipboardManager) getContext().getSystemService("clipboard")).getPrimaryClip();
       if (primaryClip != null) {
           // Only the clipboard's first item is used, coerced to text.
           CharSequence charSequenceCoerceToText = primaryClip.getItemAt(0).coerceToText(getContext());
           if (charSequenceCoerceToText != null) {
               Selection.setSelection(getText(), length);
               // The cursor is first moved to the range end; example: pasting "+1 (555) 010-2030"
               // inserts "+1(555)0102030".
               getText().replace(min, length, charSequenceCoerceToText.toString().replaceAll("[^\\d\\(\\)#*+]", ""));
           }
       }
       // Paste counts as handled even when the clipboard is empty, so the default paste never
       // runs.
       return true;
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public final boolean onTouchEvent(MotionEvent event) {
       boolean zOnTouchEvent = super.onTouchEvent(event);
       hideKeyboard();
       // Focus is requested after the keyboard is hidden, so a touch places the cursor without
       // bringing up soft input.
       requestFocus();
       return zOnTouchEvent;
   }

   @Override
   public final void onWindowVisibilityChanged(int visibility) {
       super.onWindowVisibilityChanged(visibility);
       hideKeyboard();
   }
}
