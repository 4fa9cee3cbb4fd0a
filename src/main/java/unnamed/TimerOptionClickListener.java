package unnamed;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.TimerSecondsOptionsDialog;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

/**
 * Positive-button handler that stores the checked timer option in the view model.
 */
public final class TimerOptionClickListener implements DialogInterface.OnClickListener {
    public final TimerSecondsOptionsDialog dialog;

    public TimerOptionClickListener(TimerSecondsOptionsDialog timerSecondsOptionsDialog) {
        this.dialog = timerSecondsOptionsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ParamChecks.checkNotNullParam(dialogInterface, "<unused var>");
        TimerSecondsOptionsDialog timerSecondsOptionsDialog = this.dialog;
        int checkedPosition = timerSecondsOptionsDialog.getCheckedPosition();
        Log.i("TimerSecondsOptionsDialog", StringFormatter.append(checkedPosition, "setPositiveButton position: "));
        // A negative position or one at or beyond the button count is logged and ignored, leaving
        // settings unchanged.
        if (checkedPosition >= timerSecondsOptionsDialog.radioButtons.size() || checkedPosition < 0) {
            Log.i("TimerSecondsOptionsDialog", StringFormatter.append(checkedPosition, "setPositiveButton position out of index: "));
            return;
        }
        RadioButton radioButton = timerSecondsOptionsDialog.radioButtons.get(checkedPosition);
        radioButton.getText().toString();
        // The voicemail timer type stores the position as the voicemail option. Every other type
        // stores it as the general timer option.
        if (timerSecondsOptionsDialog.getViewModel().timerType == TelephonySettingsVM.TimerType.VOICEMAIL_TIMER) {
            timerSecondsOptionsDialog.getViewModel().setVoicemailTimerOption(checkedPosition);
        } else {
            timerSecondsOptionsDialog.getViewModel().setTimerOption(checkedPosition);
        }
    }
}
