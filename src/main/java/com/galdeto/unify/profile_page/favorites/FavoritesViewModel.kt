/*
 * Backs a favourites screen: it loads, deletes and reorders favourites through ContactManager and
 * places calls to a favourite. It reports every outcome only as a ViewEvent on one shared flow,
 * and each public action launches a coroutine and returns at once. The same instance subscribes
 * itself to the event bus when built, so favourite changes and registration changes posted
 * elsewhere reach the same flow. onCleared removes it from the bus. Before a call is placed, a
 * fixed chain of checks must all pass, and then the chosen device decides how the call is dialed.
 */
package com.galdeto.unify.profile_page.favorites

import android.app.Activity

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider

import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.ContactManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.registrationstate.RegistrationStateEvent
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.ngtc.callrouting.CallDevices
import net.mirivio.protobuf.call.AtcCallInfo
import com.torrovo.ngtc.event.blevents.FavoriteDataEvent
import com.torrovo.ngtc.event.blevents.FavoritePositionChangedEvent
import com.torrovo.ngtc.event.blevents.StringDataEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppDispatchers
import unnamed.BaseViewModel
import unnamed.Outcome as ApiResult
import unnamed.ProviderHolder
import unnamed.ResourceIds2 as StringResIds
import unnamed.ValueProvider

internal class FavoritesViewModel(
    private val scope: AppDispatchers,
    private val contactManager: ContactManager,
    private val eventBus: EventBus,
    private val callManager: CallManager,
    private val cellularCallManager: CellularCallManager,
    private val telephonyConnectivityManager: TelephonyConnectivityManager,
    private val appDataStore: AppDataStore,
    private val alternativeDevicesManager: AlternativeDevicesManager
) : BaseViewModel(scope) {
    init {
        // Registering here lets the @Subscribe methods below receive bus events for this
        // instance's whole life; onCleared must undo it, or the bus keeps a reference to a cleared
        // view model.
        eventBus.register(this)
    }

    /**
     * Built with no replay and no buffer: an emit while nothing collects is dropped, and with
     * collectors it suspends until they take the event, so the view sees only events sent while it
     * is collecting.
     */
    private val mutableEvents = MutableSharedFlow<ViewEvent>()
    val events = mutableEvents.asSharedFlow()
    /**
     * combine emits nothing until both sources have emitted once, and after that yields true only
     * when both are true; for example, available true and canDial false gives false.
     */
    val canMakeCall: Flow<Boolean> = combine(
            telephonyConnectivityManager.isTelephonyAvailable, callManager.canDial
    ) { isAvailable, canDial ->
        isAvailable && canDial
    }

    /** The call routing, whose devices the list offers to call through. */
    val callRouting get() = alternativeDevicesManager

    /** The device a tap on a favourite calls through, as the call routing sets it. */
    fun defaultCallDevice(): CallDevices = when (alternativeDevicesManager.defaultCallDevice.value?.name) {
        // A null current device, or any name other than Desk or Cell, falls through to WEB_RTC.
        AtcCallInfo.Targets.Desk -> CallDevices.DESK_PHONE
        AtcCallInfo.Targets.Cell -> CallDevices.CELL
        else -> CallDevices.WEB_RTC
    }

    /**
     * One-shot signals for the view; an Error with a null stringRes carries no specific message.
     */
    sealed class ViewEvent {
        data class Error(@StringRes val stringRes: Int? = null) : ViewEvent()
        object Empty : ViewEvent()
        object Loading : ViewEvent()
        class FavoriteDeleted(val favoriteId: String? = null) : ViewEvent()
        class FavoriteAdded(val contact: Contact) : ViewEvent()
        /**
         * Both fields are copied unchecked from the bus event, so either can be null.
         */
        class FavoritePositionChanged(val favoriteId: String? = null, val position: Int? = null) : ViewEvent()
        object FavoritePositionSaved : ViewEvent()
        object Registered : ViewEvent()
        object DisclaimerRequired : ViewEvent()
        class FavoritesLoaded(val contacts: List<Contact>) : ViewEvent()
    }

    /**
     * A false result from removeFavorite and a thrown exception both end in a generic Error, so
     * the view cannot tell them apart.
     */
    fun deleteFavorite(id: String) {
        Log.d(TAG, "deleteFavorite $id")
        launch {
            try {
                val result = contactManager.removeFavorite(id)
                Log.d(TAG, "deleteFavorite request result: $result")
                if (result) {
                    mutableEvents.emit(ViewEvent.FavoriteDeleted(id))
                } else {
                    mutableEvents.emit(ViewEvent.Error())
                }
            } catch (ex: Exception) {
                Log.w(TAG, "deleteFavorite: error", ex.toString())
                mutableEvents.emit(ViewEvent.Error())
            }
        }
    }

    /**
     * With no threadMode, the bus's default POSTING mode runs this on the poster's thread; the
     * suspending work is moved into a coroutine.
     */
    @Subscribe
    fun onFavoriteAdded(event: FavoriteDataEvent) {
        Log.d(TAG, "onFavoriteAdded")

        launch {
            try {
                // If favoriteData is null, all three parts of the Triple are null, and they are
                // still passed to appendNewFavContact.
                val result = contactManager.appendNewFavContact(Triple(event.favoriteData?.contactId, event.favoriteData?._id, event.favoriteData?.phoneNumber))
                // Unmatched emits nothing, so the view keeps its current state.
                when (result) {
                    is ApiResult.Success -> {
                        mutableEvents.emit(ViewEvent.FavoriteAdded(result.data))
                    }

                    is ApiResult.Empty -> {
                        mutableEvents.emit(ViewEvent.Empty)
                    }

                    is ApiResult.Failure -> {
                        mutableEvents.emit(ViewEvent.Error())
                    }

                    is ApiResult.Unmatched -> {
                    }
                }
            } catch (ex: Exception) {
                Log.w(TAG, "loadFavorites: error", ex)
                mutableEvents.emit(ViewEvent.Error())
            }
        }
    }

    @Subscribe
    fun onFavoriteDeleted(event: StringDataEvent) {
        Log.d(TAG, "onFavoriteDeleted")

        launch {
            // The event's string is forwarded as the favourite id, null included.
            mutableEvents.emit(ViewEvent.FavoriteDeleted(event.stringData))
        }
    }

    @Subscribe
    fun onFavoritePositionChanged(event: FavoritePositionChangedEvent) {
        val result = event.positionChangedResult
        Log.d(TAG, "onFavoritePositionChanged id ${result?.favoriteId} new position ${result?.position} ")
        launch {
            mutableEvents.emit(ViewEvent.FavoritePositionChanged(event.positionChangedResult?.favoriteId, event.positionChangedResult?.position))
        }
    }

    /**
     * BACKGROUND mode keeps delivery off the main thread. Only REGISTERED emits an event; a null
     * state or any other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRegistrationStateChanged(event: RegistrationStateEvent) {
        val state = event.state ?: return
        if (state == RegistrationState.REGISTERED) {
            launch {
                mutableEvents.emit(ViewEvent.Registered)
            }
        }
    }

    /**
     * Loading is emitted first. After it comes FavoritesLoaded, Empty or an Error. Unmatched, and
     * a Failure string that handleException does not recognise, emit nothing more, so the view
     * stays at Loading.
     */
    fun loadFavorites() {
        launch {
            mutableEvents.emit(ViewEvent.Loading)

            try {
                when (val result = contactManager.getFavorites()) {
                    is ApiResult.Success -> {
                        mutableEvents.emit(ViewEvent.FavoritesLoaded(result.data))
                    }

                    is ApiResult.Empty -> {
                        mutableEvents.emit(ViewEvent.Empty)
                    }

                    is ApiResult.Failure -> {
                        Log.e(TAG, result.error)
                        // handleException launches its own coroutine, so its Error is emitted
                        // after this branch returns, not inside it.
                        handleException(result.error)
                    }

                    is ApiResult.Unmatched -> {
                    }
                }
            } catch (ex: Exception) {
                Log.w(TAG, "loadFavorites: error", ex)
                mutableEvents.emit(ViewEvent.Error())
            }
        }
    }

    /**
     * Checks are case-insensitive substring matches tried in order, and the first match wins. For
     * example, "MAXFAVORITES LIMIT reached" skips the first three checks and emits
     * Error(res_FavoriteToggleError). A string that matches none is only logged.
     */
    private fun handleException(e: String) {
        launch {
            when {
                e.toString().contains("FAILED_TO_SEND", true) -> {
                    Log.i(TAG, e.toString())
                    mutableEvents.emit(ViewEvent.Error(StringResIds.res_FavoritesEmptyTitle))
                }
                e.toString().contains("res_FetchingFavoritesError", true) -> {
                    mutableEvents.emit(ViewEvent.Error(StringResIds.res_FavoriteToggleError))
                }
                e.toString().contains("Already Added", true) ->
                    mutableEvents.emit(ViewEvent.Error(StringResIds.res_FavoriteToggleError))
                e.toString().contains("maxFavorites limit", true) ->
                    mutableEvents.emit(ViewEvent.Error(StringResIds.res_FavoriteToggleError))
                else -> {
                    Log.i(TAG, e.toString())
                }
            }
        }
    }

    /**
     * Persists a new position. Success is reported as FavoritePositionSaved, which differs from
     * FavoritePositionChanged: that one only relays position updates arriving from the bus.
     */
    fun setFavoritePosition(id: String, position: Int) {
        launch {
            try {
                val result = contactManager.setFavoritePosition(id, position)
                if (result) {
                    mutableEvents.emit(ViewEvent.FavoritePositionSaved)
                } else {
                    mutableEvents.emit(ViewEvent.Error())
                }
            } catch (ex: Exception) {
                Log.w(TAG, "setFavoritePosition: error", ex)
                mutableEvents.emit(ViewEvent.Error())
            }
        }
    }

    /**
     * This function is used to set the state for the dialog dismiss.
     */
    fun setStateForDialogDismiss() {
        launch {
            // Sends the same Registered event that a registration change sends, so the view
            // handles it the same way.
            mutableEvents.emit(ViewEvent.Registered)
        }
    }

    /**
     * Checks run in a fixed order, and the first one that fails emits its Error or
     * DisclaimerRequired and stops. The order is telephony down, dial capability, second call
     * already started, busy with no new call possible, cellular call in progress, then the
     * disclaimer. The device is chosen only after all of them pass.
     */
    fun onMakeCall(
        phoneNumber: String,
        emergencyCallDisclaimerAccepted: Boolean,
        activity: Activity,
        name: String,
        device: CallDevices
    ) {
        launch {
            Log.d(TAG, "User selected make call to $phoneNumber")

            if (telephonyConnectivityManager.isTelephonyDown) {
                mutableEvents.emit(ViewEvent.Error(StringResIds.res_TelephonyDown))
                return@launch
            }

            // first() suspends until both combined sources have emitted, and it takes the current
            // answer just once.
            val canMakeCall = this@FavoritesViewModel.canMakeCall.first()
            if (!canMakeCall) {
                mutableEvents.emit(ViewEvent.Error(StringResIds.res_FailedCall))
                return@launch
            }
            if (callManager.isSecondCallInitiated) {
                mutableEvents.emit(ViewEvent.Error(StringResIds.res_CannotInitiateThirdPhoneCall))
                return@launch
            }
            // For example, with a call already initiated and isNewCallAvailable() false, this
            // emits res_FailedCall. With isNewCallAvailable() true, it goes on to the cellular
            // check.
            if (callManager.isCallInitiated.value && !callManager.isNewCallAvailable()) {
                mutableEvents.emit(ViewEvent.Error(StringResIds.res_FailedCall))
                return@launch
            }
            if (cellularCallManager.isOnCall) {
                mutableEvents.emit(ViewEvent.Error(StringResIds.res_CannotInitiateCall))
                return@launch
            }
            // disclaimer
            if (!emergencyCallDisclaimerAccepted && !appDataStore.isEmergencyCallDisclaimerAgreed()) {
                // The disclaimer gate passes if either the argument or the stored agreement is
                // true. With both false the view gets DisclaimerRequired, and it can call
                // onMakeCall again with true once the user accepts.
                mutableEvents.emit(ViewEvent.DisclaimerRequired)
                return@launch
            } else {
                // Desk phone and cell calls are dialed from that device, anything else starts a call in the app
                when (device) {
                    CallDevices.WEB_RTC -> {
                        // startCall is the only path that takes the Activity; dialFromDevice gets
                        // only the device, number and name.
                        callManager.startCall(activity, phoneNumber, name)
                    }

                    CallDevices.DESK_PHONE -> {
                        callManager.dialFromDevice(CallDevices.DESK_PHONE, phoneNumber, name)
                    }

                    CallDevices.CELL -> {
                        callManager.dialFromDevice(CallDevices.CELL, phoneNumber, name)
                    }

                    else -> {
                        callManager.startCall(activity, phoneNumber, name)
                    }
                }
            }
        }
    }

    /**
     * Construction is delegated to ProviderHolder, which builds the view model from the given
     * provider.
     */
    class FavoritesViewModelFactory(
        hilt: ValueProvider<FavoritesViewModel>,
    ) : ViewModelProvider.Factory by ProviderHolder<FavoritesViewModel>(hilt)

    override fun onCleared() {
        /**
         * Unregistering before super.onCleared stops further bus deliveries from launching
         * coroutines on a cleared model.
         */
        eventBus.unregister(this)
        super.onCleared()
    }

    companion object {
        /**
         * Log tag shared by every log call in this class.
         */
        private const val TAG = "FavoritesViewModel"
    }
}
