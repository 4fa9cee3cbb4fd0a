/*
 * Runs one of three actions chosen by kind against target, which must be of the type that action
 * casts to. Kind 0 reads the call number from an ActiveCallFragment's arguments. Kind 1 reports
 * "CameraInitFailed" with an empty map through a two-argument function and returns UnitValue.a.
 * Any other kind calls target as a Callable.
 */
package unnamed;

import android.os.BaseBundle;

import com.torrovo.ngtc.activecall.view.ActiveCallFragment;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

public final class ActiveCallWrapper
        implements NoArgFunction {
    // Selects which of the bundled actions invoke() runs.
    public final int kind;
    /**
     * Cast to ActiveCallFragment, TwoArgFunction or Callable depending on kind, so a mismatched
     * pair fails with ClassCastException inside invoke().
     */
    public final Object target;

    public ActiveCallWrapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        try {
            Object obj;
            switch (this.kind) {
                case 0:
                    BaseBundle arguments = ((ActiveCallFragment) this.target).getArguments();
                    if (arguments != null) {
                        obj = arguments.getString("CALL_NUMBER_KEY");
                        // A bundle without CALL_NUMBER_KEY yields "" rather than null, but a
                        // fragment with no arguments at all is an error.
                        if (obj == null) {
                            obj = "";
                        }
                    } else {
                        throw new IllegalArgumentException("Arguments must be not null for ActiveCallFragment");
                    }
                    break;
                case 1:
                    LinkedHashMap map = new LinkedHashMap<>();
                    ((TwoArgFunction) this.target).invoke("CameraInitFailed", map);
                    obj = UnitValue.a;
                    break;
                default:
                    obj = ((Callable) this.target).call();
                    break;
            }
            return obj;
        } catch (Throwable th) {
            // Any Throwable, checked ones included, leaves invoke() unchanged instead of wrapped,
            // so a checked exception from Callable.call() reaches the caller as is.
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, which lets a checked Throwable be thrown
     * without being declared; the return type only lets callers write "throw rethrow(th)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
