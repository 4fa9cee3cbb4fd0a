/*
 * Backs the local user's presence popup: it shows the popup, sends a presence state through
 * UserProfileSvc and opens the change-picture dialog. Work runs as coroutines in this class's own
 * scope, whose job is shared by show and setPresence so that dispose cancels any still running.
 * Both coroutine methods read the current phone calls from PhoneCallRepository, but only
 * setPresence lets them change what is sent.
 */
package com.torrovo.ngtc.presence

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.circuit.sdk.model.user.PresenceState
import com.torrovo.circuit.sdk.model.user.PresenceStateData
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppScopes
import unnamed.CoroutineDispatchers2
import unnamed.PresencePopupContract
import unnamed.PresencePresenter
import com.google.gson.JsonObject

class LocalUserPresencePresenter(
    private val view: PresencePopupContract,
    private val userProfileSvc: UserProfileSvc,
    private val phoneCallRepository: PhoneCallRepository,
    private val dispatchers: CoroutineDispatchers2) : CoroutineScope, PresencePresenter {

    /**
     * Combines dispatchers.dispatcher with the job from AppScopes.newJob(); launches that name no
     * dispatcher, as in setPresence, run on dispatchers.dispatcher.
     */
    private val context = dispatchers.dispatcher + AppScopes.newJob()
    override val coroutineContext: CoroutineContext
        get() = context

    override fun show() {
        // The call lookup runs on the io dispatcher, and the view is touched only after switching
        // back to dispatchers.dispatcher.
        launch(dispatchers.io) {
            val phoneCalls = phoneCallRepository.getPhoneCalls()
            // Several calls always count as being on a call; a single one only once it is established locally
            var onCall = phoneCalls != null && phoneCalls.isNotEmpty()
                    && (phoneCalls.size > 1 || CallStateEnum.isLocalCallEstablished(phoneCalls.first()))

            Log.i(TAG, "show: onCall=$onCall")

            withContext(dispatchers.dispatcher) {
                view.show()
            }
        }
    }

    override fun setPresence(presenceState: PresenceState, isStandalone: Boolean) {

        launch {
            try {

                val gson = Gson()

                val phoneCalls = phoneCallRepository.getPhoneCalls()
                // Unlike show, any non-empty call list counts here, whether or not a call is
                // established.
                val onCall = phoneCalls != null && phoneCalls.isNotEmpty()

                // For example, a non-standalone request for AVAILABLE while one ringing call
                // exists sends BUSY_IN_A_CALL, while a standalone request always sends
                // presenceState.name.
                val stateData = if (!isStandalone && presenceState == PresenceState.AVAILABLE && onCall) {
                    gson.toJson(PresenceStateData("BUSY_IN_A_CALL"))
                } else {
                    gson.toJson(PresenceStateData(presenceState.name))
                }

                // The JSON round trip maps PresenceStateData onto JsonObject by matching field
                // names.
                val presence = gson.fromJson<JsonObject>(stateData, JsonObject::class.java)
                Log.i(TAG, "setPresence: $presence")
                val call = userProfileSvc.setPresence(presence)
                // Suspends until the request completes; if it or any earlier step throws, the
                // error is logged and the popup stays open.
                CallAwait.await(call)
                view.dismiss()
            } catch (e: Exception) {
                Log.e(TAG, e)
            }
        }
    }

    override fun showChangePictureDialog(childFragmentManager: FragmentManager, hasAvatar: Boolean) {
        val dialog = ChangePictureBottomDialogFragment()
        val args = Bundle()
        args.putBoolean("hasAvatar", hasAvatar)
        dialog.arguments = args
        dialog.show(childFragmentManager, "LocalUserPresencePresenter")
        // The popup closes right after the dialog is shown.
        view.dismiss()
    }

    override fun dispose() {
        // Once cancelled, coroutines later launched through this scope start cancelled, so the
        // presenter cannot be reused.
        if (isActive) {
            context.cancel()
        }
    }

    companion object {
        private const val TAG = "LocalUserPresencePresenter"
    }
}
