/*
 * Click listener for the timer-seconds options dialog that only logs. It reads the view model's
 * timer type and writes an info line naming either the voicemail dismiss or the
 * incoming-call-routing dismiss.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import com.torrovo.circuit.log.Log;
import com.torrovo.ngtc.settings.view.TimerSecondsOptionsDialog;
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM;

public final class TimerOptionsDismissListener implements DialogInterface.OnClickListener {
    public final TimerSecondsOptionsDialog dialog;
    
    public TimerOptionsDismissListener(final TimerSecondsOptionsDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        Intrinsics.checkNotNullParameter(dialogInterface, "<unused var>");
        final TimerSecondsOptionsDialog dialog = this.dialog;
        // Any timer type other than VOICEMAIL_TIMER, including null, takes the
        // incoming-call-routing branch.
        if (dialog.getViewModel().getTimerType() == TelephonySettingsVM.TimerType.VOICEMAIL_TIMER) {
            dialog.getViewModel();
            Log.i("TelephonySettingsVM", "onVoiceMailOptionsDialogDismiss");
        }
        else {
            dialog.getViewModel();
            Log.i("TelephonySettingsVM", "onIncomingCallRoutingOptionsDialogDismiss");
        }
    }
}
