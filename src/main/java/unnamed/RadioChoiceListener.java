/*
 * On a dialog button click, finds which radio button in a ServerPickerDialogFragment is checked
 * and turns that choice into an address string. That string goes to the fragment's listener, if
 * one is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.torrovo.ngtc.login.view.ServerPickerDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class RadioChoiceListener implements DialogInterface.OnClickListener {
    public final ServerPickerDialogFragment view;

    public RadioChoiceListener(ServerPickerDialogFragment view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String ip;
        final ServerPickerDialogFragment view = this.view;

        ArrayList<RadioButton> items = view.getRadioButtons();
        Iterator<RadioButton> it = items.iterator();
        // Index of the checked button, or -1 when none is checked
        int i = 0;
        // The loop stops at the first checked button, so with [unchecked, checked, unchecked] it
        // ends with i = 1. If it runs out of buttons, i is set to -1.
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (it.next().isChecked()) {
                break;
            }
            i = i + 1;
        }

        // The last option takes the text typed into the input field
        if (i == CollectionsKt.getLastIndex(items)) {
            ip = String.valueOf(view.getBinding().editText.getText());
        } else {
            ip = items.get(i).getText().toString();
        }

        ServerPickerDialogFragment.ServerSelectionListener listener = view.getListener();
        // A fragment with no listener set drops the selection silently.
        if (listener != null) {
            listener.onServerSelected(ip);
        }
    }
}
