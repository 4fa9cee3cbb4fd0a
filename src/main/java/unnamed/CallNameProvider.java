/*
 * Reads the call name from the activity's launch intent each time invoke runs. A missing extra
 * gives an empty string, so callers never receive null.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.CallActivity;
import com.torrovo.ngtc.util.intent.Extras;

import kotlin.jvm.functions.Function0;

public final class CallNameProvider implements Function0<String> {

    public final CallActivity activity;

    public CallNameProvider(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String invoke() {
        String callName = activity.getIntent().getStringExtra(ExtraKeys.INSTANCE.keyOf(Extras.CALL_NAME));

        if (callName == null) {
            callName = "";
        }

        return callName;
    }
}
