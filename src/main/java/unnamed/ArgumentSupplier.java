/*
 * Lazily supplies one of two values, chosen by the kind given at construction. For kind 0 the
 * target is a call activity, and the result is the boolean extra stored under the second-call key
 * in its launching intent. For any other kind the target is a help fragment, and its view model
 * factory is returned.
 */
package unnamed;

import com.galdeto.unify.drawer.help.view.HelpFragment;
import com.galdeto.unify.drawer.help.viewmodel.HelpViewModel;
import com.torrovo.ngtc.activecall.view.CallActivity;
import com.torrovo.ngtc.util.intent.Extras;

/**
 * Supplies either the "second call" intent flag of a call activity or the help view model factory.
 */
public final class ArgumentSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ArgumentSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CallActivity callActivity = (CallActivity) this.target;
                boolean activeFlag = CallActivity.activeFlag;
                // A missing extra reads as false.
                return Boolean.valueOf(callActivity.getIntent().getBooleanExtra(ExtraKeys.keyOf(Extras.IS_CALL_SECOND), false));
            default:
                HelpViewModel.ViewModelFactory viewModelFactory = ((HelpFragment) this.target).viewModelFactory;
                if (viewModelFactory != null) {
                    return viewModelFactory;
                }
                // An unset factory raises the uninitialized-property error and never returns null.
                KotlinChecks.throwUninitializedProperty("helpViewModelFactory");
                throw null;
        }
    }
}
