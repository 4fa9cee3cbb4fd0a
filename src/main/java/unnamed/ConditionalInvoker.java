/*
 * One-argument callback whose behaviour is chosen by mode. Mode 0 treats the target as a
 * DefaultCallManager and calls updateCanDial. Any other mode treats the target as a string and
 * merges it with the string argument.
 */
package unnamed;

import com.torrovo.ngtc.activecall.DefaultCallManager;

public final class ConditionalInvoker implements Function1Callback {
    public final Object target;
    public final int mode;

    public ConditionalInvoker(Object err, int position) {
        this.mode = position;
        this.target = err;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.mode) {
            case 0: {
                Throwable it = (Throwable)p1;
                ((DefaultCallManager)this.target).updateCanDial();
                return Unit.INSTANCE;
            }
            default: {
                String it = (String)p1;
                Intrinsics.checkNotNull(it, "it");
                Object value = this.target;
                String result;
                String text;
                // When StringsKt.matches accepts the argument, the longer string wins and a tie
                // keeps the argument. For example, target "abc" and argument "ab" give "abc".
                // Otherwise the two strings go to Hash.combine, target first.
                if (StringsKt.matches(it)) {
                    text = (String) value;
                    result = it.length() < text.length() ? (String) value : it;
                } else {
                    result = Hash.combine((String) value, it);
                }

                return result;
            }
        }
    }
}
