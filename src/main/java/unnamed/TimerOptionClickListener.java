/*
 * Positive-button handler for the timer seconds dialog. It reads and logs the checked position,
 * then stores it as the voicemail timer option or the general timer option, according to the view
 * model's timer type.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.widget.RadioButton;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.TimerSecondsOptionsDialog;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

public final class TimerOptionClickListener implements DialogInterface.OnClickListener {
    public final TimerSecondsOptionsDialog dialog;

    public TimerOptionClickListener(TimerSecondsOptionsDialog timerSecondsOptionsDialog) {
        this.dialog = timerSecondsOptionsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Throws if the dialog interface is null.
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        TimerSecondsOptionsDialog timerSecondsOptionsDialog = this.dialog;
        int checkedPosition = timerSecondsOptionsDialog.getCheckedPosition();
        Log.i("TimerSecondsOptionsDialog", "setPositiveButton position: " + checkedPosition);
        // A position outside the radio button list, such as -1 or a value equal to its size, is
        // logged and nothing is saved.
        if (checkedPosition >= timerSecondsOptionsDialog.getRadioButtons().size() || checkedPosition < 0) {
            Log.i("TimerSecondsOptionsDialog", "setPositiveButton position out of index: " + checkedPosition);
            return;
        }
        RadioButton radioButton = timerSecondsOptionsDialog.getRadioButtons().get(checkedPosition);
        radioButton.getText().toString();
        // Any timer type other than VOICEMAIL_TIMER goes to setTimerOption.
        if (timerSecondsOptionsDialog.getViewModel().getTimerType() == TelephonySettingsVM.TimerType.VOICEMAIL_TIMER) {
            timerSecondsOptionsDialog.getViewModel().setVoicemailTimerOption(checkedPosition);
        } else {
            timerSecondsOptionsDialog.getViewModel().setTimerOption(checkedPosition);
        }
    }
}
