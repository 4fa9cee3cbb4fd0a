/*
 * Reads the IS_SECOND_CALL_KEY boolean from an IncomingCallFragment's arguments on each invoke, so
 * it reflects the arguments at call time.
 */
package unnamed;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

import com.torrovo.ngtc.activecall.view.IncomingCallFragment;

public final class SecondCallArgument implements Function0<Boolean> {
    public final IncomingCallFragment fragment;

    public SecondCallArgument(final IncomingCallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final Boolean invoke() {
        final BaseBundle arguments = this.fragment.getArguments();
        boolean isSecondCall;
        // A missing arguments bundle and a missing key both give false.
        if (arguments != null) {
            isSecondCall = arguments.getBoolean("IS_SECOND_CALL_KEY", false);
        }
        else {
            isSecondCall = false;
        }
        return isSecondCall;
    }
}
