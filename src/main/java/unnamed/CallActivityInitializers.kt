/*
 * Each class is a function object that CallActivity evaluates to read one value from its intent.
 * ViewModelFactoryProducer then combines several of those values, read through the activity's
 * properties, into the factory of the shared call view model. Missing extras fall back to defaults
 * instead of failing; the one exception is CallArgumentSupplier with an unknown kind, which
 * throws.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.view.CallActivity
import com.torrovo.ngtc.util.intent.Actions
import com.torrovo.ngtc.util.intent.Extras

/*
 * The values the call activity reads from its intent, each the first time it is asked for
 * (CallActivity's lazy properties), and the factory of its shared view model.
 */

/** The call's id; an absent extra gives "". */
class CallIdInitializer(private val activity: CallActivity) : () -> String {
    /**
     * getStringExtra gives null for a missing extra or one of another type, and the elvis operator
     * turns that into an empty string.
     */
    override fun invoke(): String = activity.intent.getStringExtra(ExtraKeys.keyOf(Extras.CALL_ID)) ?: ""
}

/** The number of an outgoing call; an absent extra gives "". */
class CallNumberInitializer(private val activity: CallActivity) : () -> String {
    override fun invoke(): String = activity.intent.getStringExtra(ExtraKeys.keyOf(Extras.CALL_NUMBER)) ?: ""
}

/** The call action (CallAction.action) the activity was started for; NONE when absent. */
class CallKindInitializer(private val activity: CallActivity) : () -> Int {
    /**
     * A missing extra gives CallAction.NONE's code rather than 0.
     */
    override fun invoke(): Int = activity.intent.getIntExtra(ActionKeys.keyOf(Actions.CALL), CallAction.NONE.action)
}

/** kind 0: whether the incoming call is a second call. */
class CallArgumentSupplier(private val activity: CallActivity, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        // Any other kind throws IllegalArgumentException on the first read; for example, kind 1
        // gives the message "kind 1".
        0 -> activity.intent.getBooleanExtra(ExtraKeys.keyOf(Extras.IS_CALL_SECOND), false)
        else -> throw IllegalArgumentException("kind $kind")
    }
}

/** Whether a pulled call asks the user first (the navigator's pull-remote intent). */
class CallConfirmationInitializer(private val activity: CallActivity) : () -> Boolean {
    /**
     * This extra and the next use literal keys instead of ExtraKeys, so senders must use exactly
     * these strings.
     */
    override fun invoke(): Boolean = activity.intent.getBooleanExtra("CALL_PULL_REMOTE_CONFIRMATION", false)
}

/** Opened from outside a call screen (the call indicator): the calls list shows without sliding in. */
class CallSkipTransitionInitializer(private val activity: CallActivity) : () -> Boolean {
    override fun invoke(): Boolean = activity.intent.getBooleanExtra("IS_FROM_NON_CALL_SCREEN", false)
}

/** The shared call view model's factory, for the activity's call action and parameters. */
class ViewModelFactoryProducer(private val activity: CallActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The action is resolved first, then the parameters; both come from the activity's
        // intent-backed properties.
        val action = CallAction.from(activity.callKindProvider)
        // The four values are passed by position in CallParameters' order: id, second-call flag,
        // number, name.
        return activity.sharedCallViewModelFactory.create(
            action,
            CallParameters(activity.callIdProvider, activity.argumentSupplier, activity.numberProvider, activity.callNameProvider),
        )
    }
}
