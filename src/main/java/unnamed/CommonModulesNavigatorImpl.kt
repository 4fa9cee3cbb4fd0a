/*
 * Starts the call and login screens by building intents for CallActivity and LoginActivity, each
 * with the flags its entry point needs. Methods that receive an Activity start from that activity,
 * and the others use the injected context or the context passed in. Incoming calls take one of two
 * routes. While a cellular call is active, or on a device whose name matches the cheets pattern,
 * CallActivity opens directly. Otherwise the call is handed to TelecomManager with an extras
 * bundle.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.core.os.bundleOf
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.navigator.NavigationExtra
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.view.CallActivity
import com.torrovo.ngtc.login.view.LoginActivity
import com.torrovo.ngtc.util.intent.Actions
import com.torrovo.ngtc.util.intent.Extras

class CommonModulesNavigatorImpl(private val context: Context, private val cellularCallManager: CellularCallManager) : ToCommonModulesNavigator {

    override fun openOutgoingCallScreen(sourceActivity: Activity, number: String, call: Int, displayName: String) {

        sourceActivity.startActivity(Intent(sourceActivity, CallActivity::class.java)
            .putExtra(ExtraKeys.keyOf(Extras.CALL_NUMBER), number)
            .putExtra(ActionKeys.keyOf(Actions.CALL), call)
            .putExtra(ExtraKeys.keyOf(Extras.CALL_NAME), displayName)
            .apply {
                // SINGLE_TOP reuses a CallActivity that is already on top instead of stacking a
                // second one. Assigning flags replaces any flags the intent had before.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
    }

    override fun openInitiatedSingleTopCallScreen(sourceActivity: Activity, callId: String) {
        sourceActivity.startActivity(
            CallActivity.initiatedCallIntent(sourceActivity, callId)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                })
    }

    override fun openInitiatedCallScreen(context: Context, callId: String) {
        context.startActivity(
            CallActivity.initiatedCallIntent(context, callId)
                .apply {
                    // NEW_TASK is needed because the context may not be an Activity. CLEAR_TOP
                    // closes the activities above an existing CallActivity so that it comes to the
                    // front.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
    }

    override fun openAnsweredCallScreen(callId: String) {
        context.startActivity(CallActivity.answeredCallIntent(context, callId)
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
    }

    override fun openIncomingCallScreen(phoneAccountHandle: PhoneAccountHandle, callId: String, isIncomingSecondCall: Boolean, isFromBackground: Boolean) {
        Log.i("ToCommonModulesNavigatorImpl", "openIncomingCallScreen: callId=$callId, isIncomingSecondCall=$isIncomingSecondCall, isFromBackground=$isFromBackground")
        // Only the TelecomManager branch reads this bundle. The direct branch passes callId and
        // the second-call flag to the CallActivity factories instead.
        val extras = bundleOf(
            ExtraKeys.keyOf(Extras.CALL_ID) to callId,
            ExtraKeys.keyOf(Extras.IS_CALL_FROM_BACKGROUND) to isFromBackground,
            ExtraKeys.keyOf(Extras.IS_INCOMING_SECOND_CALL) to isIncomingSecondCall
        )
        val isOnCall = cellularCallManager.isOnCall
        // Comparing with true makes a null device name count as no match.
        val isCheets = Build.DEVICE?.matches(Regex(".+_cheets|cheets_.+")) == true
        if (isOnCall || isCheets) {
            val call = if (isFromBackground) {
                CallActivity.incomingCallFromBackgroundIntent(context, callId, isIncomingSecondCall)
            } else {
                // Only the foreground intent gains CLEAR_TOP. addFlags keeps whatever flags the
                // factory already set.
                CallActivity.incomingCallIntent(context, callId, isIncomingSecondCall)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(call)
        } else {
            Log.i("ToCommonModulesNavigatorImpl", "show using TelecomManager")
            val systemService = context.getSystemService(Context.TELECOM_SERVICE)
            // A service of the wrong type throws ClassCastException, naming both classes. A null
            // service leaves telecomManager null, so the !! below throws NullPointerException.
            val telecomManager = if (systemService != null) {
                systemService as? TelecomManager ?: throw ClassCastException(
                    "Expected value type ${TelecomManager::class.java.canonicalName}. Actual is ${systemService.javaClass.canonicalName}"
                )
            } else {
                null
            }
            // Hands the call to Telecom under the given phone account together with the extras,
            // instead of starting CallActivity from here.
            telecomManager!!.addNewIncomingCall(phoneAccountHandle, extras)
        }
    }

    override fun openPullRemoteCallScreen(context: Context, callId: String, showCallPullRemoteConfirmation: Boolean) {
        context.startActivity(
            Intent(
                context,
                CallActivity::class.java
            )
                .putExtra(ExtraKeys.keyOf(Extras.CALL_ID), callId)
                .putExtra(ActionKeys.keyOf(Actions.CALL), CallAction.PULL_REMOTE_CALL.action)
                .putExtra("CALL_PULL_REMOTE_CONFIRMATION", showCallPullRemoteConfirmation)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
        )
    }

    override fun openLoginActivity(sourceActivity: Activity) {
        Log.i("ActivityUtil", "startActivity: LoginActivity out of ${sourceActivity.javaClass.simpleName}")
        // No flags are set, so the login screen opens in the source activity's task.
        sourceActivity.startActivity(Intent(sourceActivity, LoginActivity::class.java))
    }

    override fun openLoginActivityAsNewTask(errorResId: Int?) {
        // A null errorResId becomes an empty map, so no error extra is sent.
        ActivityStarter.startActivity(
            context,
            LoginActivity::class.java,
            errorResId?.let { mapOf(NavigationExtra.ERROR_RES_ID to errorResId) } ?: emptyMap()
        )
    }

    override fun openLoginActivityAsNewTaskFromQr(errorResId: Int?, server: String, username: String, intent: Intent) {
        with(Intent(context, LoginActivity::class.java)) {
            // When errorResId is null, ERROR_RES_ID stays absent. The keys here are literal
            // strings rather than NavigationExtra or ExtraKeys values.
            errorResId?.let {
                putExtra("ERROR_RES_ID", it)
            }
            putExtra("ServerQr", server)
            putExtra("UsernameQr", username)
            // NEW_TASK is required because the activity is started from the injected context
            // rather than from an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(this)
        }
    }
}
