/*
 * Backs the call log screen: it exposes paged call history for the current journal filter, a
 * stream of one-shot UI events, registration and dial-ability state, and actions that delete
 * entries, mark them read and place calls. The current filter lives in filterHolder, and
 * setFilter, refreshData and the bus handlers push it into filterFlow. pagingDataFlow builds a new
 * Pager for each emission. Repository results and bus events become UiEvent values on
 * eventsSharedFlow for the screen to show. The view model registers with the event bus when
 * constructed and unregisters in onCleared, and every coroutine runs in its own scope.
 */
package com.torrovo.ngtc.calllog

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.CallLogRepository
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.GoogleRepository
import com.torrovo.circuit.daggercore.providers.MSALResponseListener
import com.torrovo.circuit.daggercore.providers.MsExchangeAuthHelper
import com.torrovo.circuit.daggercore.providers.PhoneCallRepository
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.registrationstate.RegistrationStateEvent
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.calllog.CallLogItem
import com.torrovo.circuit.sdk.model.calllog.JournalFilter
import com.torrovo.ngtc.calllog.adapter.CallLogAdapter
import com.torrovo.ngtc.callrouting.CallDevices
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import net.mirivio.protobuf.call.AtcCallInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseViewModel
import unnamed.CallLogItemFilters
import unnamed.CallLogItemEvent
import unnamed.CallLogItemEvent2
import unnamed.CallLogScreenState
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.JournalFilterEvent
import unnamed.JournalSupplier
import unnamed.ProviderHolder
import unnamed.StringListEvent
import unnamed.ResourceIds2 as StringResIds
import unnamed.ValueProvider

class CallLogVM(
    private val appDispatchers: CoroutineDispatchers,
    private val eventBus: EventBus,
    val callLogRepository: CallLogRepository,
    private val phoneCallRepository: PhoneCallRepository,
    private val callManager: CallManager,
    private val cellularCallManager: CellularCallManager,
    private val telephonyConnectivityManager: TelephonyConnectivityManager,
    private val appDataStore: AppDataStore,
    private val registrationManager: RegistrationManager,
    private val alternativeDevicesManager: AlternativeDevicesManager,
    private val msExchangeAuthHelper: MsExchangeAuthHelper,
    private val googleRepository: GoogleRepository
) : BaseViewModel(appDispatchers) {

    /**
     * Holds the journal filter currently shown, and every emission into filterFlow reads from it.
     * setFilter is the only method that writes a new filter into it.
     */
    private val filterHolder = CallLogScreenState()

    /**
     * This has no replay, so an event emitted while no collector is subscribed is dropped rather
     * than queued.
     */
    private val eventsFlow = MutableSharedFlow<UiEvent>()
    val eventsSharedFlow = eventsFlow.asSharedFlow()

    /**
     * This is a private StateFlow whose value starts as filterHolder itself, and onCleared is the
     * only place that reads its value.
     */
    private val pagingEventFlow = MutableStateFlow(CallLogScreenState(filterHolder.journalFilter))
        .stateIn(this, SharingStarted.WhileSubscribed(5000), filterHolder)
    /**
     * This has no replay, so emissions made before pagingDataFlow is collected are lost; the
     * onStart below supplies the current filter on each new collection. It applies no distinct
     * check, so emitting an unchanged filter still rebuilds the pager.
     */
    private val filterFlow = MutableSharedFlow<JournalFilter>()

    /**
     * This is true for every registration state except REGISTERED and DISCONNECTED, and
     * updateRegistrationState is its only writer.
     */
    val notRegisteredState = MutableStateFlow(false)
    val notRegisteredFlow = notRegisteredState.asStateFlow()

    /**
     * This is true only while the telephony and dial sources both report true, and it emits
     * nothing until both have produced a first value.
     */
    val canMakeCall = combine(
        telephonyConnectivityManager.isTelephonyAvailable,
        callManager.canDial
    ) { isTelephonyAvailable, canDial ->
        isTelephonyAvailable && canDial
    }

    // Re-creates the pager whenever a new journal filter is emitted, starting with the current one
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingDataFlow: Flow<PagingData<CallLogItem>> = filterFlow
        .onStart {
            emit(filterHolder.journalFilter)
        }.flatMapLatest { filter ->
            Log.i(TAG, "filterData")
            // flatMapLatest cancels the previous pager when a new filter arrives, and cachedIn
            // lets repeated collectors share the loaded pages. The third argument is true only for
            // JournalFilter.EMPTY.
            Pager(
                PagingConfig(pageSize = 20),
                pagingSourceFactory = JournalSupplier(this, filter, filter == JournalFilter.EMPTY)
            ).flow
        }.cachedIn(this)

    /**
     * onDeleteCallLogItem deletes the entry with this id, so it has to be set before that method
     * is called.
     */
    var selectedItemId = ""
    var selectedItem: CallLogItem? = null

    init {
        // This guard stops the same instance from being registered twice.
        if (!eventBus.isBusRegistered(this)) {
            eventBus.register(this)
        }

        collectRegistrationState()
    }

    private fun collectRegistrationState() {
        launch {
            registrationManager.registrationState.collect(::updateRegistrationState)
        }
    }

    private fun updateRegistrationState(state: RegistrationState) {
        notRegisteredState.value = when (state) {
            RegistrationState.REGISTERED -> false
            RegistrationState.DISCONNECTED -> false
            else -> true
        }
    }

    override fun onCleared() {
        Log.i(TAG, "onCleared")
        // The bus is unregistered before super.onCleared() so that the handlers below stop
        // receiving events once the view model is cleared.
        filterHolder.journalFilter = pagingEventFlow.value.journalFilter
        eventBus.unregister(this)
        super.onCleared()
    }

    fun resolveCallDevices(): CallDevices {
        // The default call device is cast to a Position, and its name picks the device. For
        // example, the name Desk maps to DESK_PHONE, and any name not listed here falls back to
        // WEB_RTC.
        val currentLocation =
            (alternativeDevicesManager.defaultCallDevice.value as AtcCallInfo.Position).name
        return when (currentLocation) {
            AtcCallInfo.Targets.WebRTC -> CallDevices.WEB_RTC
            AtcCallInfo.Targets.Desk -> CallDevices.DESK_PHONE
            AtcCallInfo.Targets.Cell -> CallDevices.CELL
            else -> CallDevices.WEB_RTC
        }
    }

    /**
     * Re-emits the unchanged filter, which rebuilds the pager and reloads the list from the first
     * page.
     */
    fun refreshData() {
        Log.i(TAG, "refreshData")
        launch {
            filterFlow.emit(filterHolder.journalFilter)
        }
    }

    fun setFilter(journalFilter: JournalFilter) {
        // An equal filter does nothing. For example, switching from ALL to MISSED stores MISSED
        // and emits it, so pagingDataFlow swaps to a pager for MISSED.
        if (filterHolder.journalFilter != journalFilter) {
            filterHolder.journalFilter = journalFilter
            launch {
                filterFlow.emit(filterHolder.journalFilter)
            }
        }
    }

    fun checkGoogleAuthentication() {
        // Either result of the sign-in check leads to refreshData.
        launch {
            if (!googleRepository.isUserSignedIn()) {
                refreshData()
            } else {
                refreshData()
            }
        }
    }

    fun checkMsalAuthentication(activity: Activity) {
        launch {
            // When Exchange is enabled, the list reloads later from msalListener's cancel or
            // success callback; otherwise it reloads right away.
            if (msExchangeAuthHelper.isMsExchangeEnabled()) {
                msExchangeAuthHelper.acquireAuthenticationToken(
                    activity,
                    msalListener
                )
            } else {
                refreshData()
            }
        }
    }

    fun markItemsAsRead() {
        // These steps run in sequence in one coroutine, so MarkedAsReadEvent is emitted only after
        // both repository calls return.
        launch {
            Log.i(TAG, "markItemsAsRead: ")
            callLogRepository.markAllAsRead()
            callLogRepository.updateTimeStamp(null)
            eventsFlow.emit(UiEvent.MarkedAsReadEvent)
        }
    }

    fun onDeleteAllCallLog() {
        launch {
            // On success the list is reloaded before the success message is emitted; on failure
            // only the error is emitted.
            val clearedAll = callLogRepository.deleteAllCallLogs(JournalFilter.ALL)
            when (clearedAll) {
                true -> {
                    refreshData()
                    eventsFlow.emit(UiEvent.Success(StringResIds.res_ClearCallLogSuccess))
                }
                false -> {
                    eventsFlow.emit(UiEvent.Error(StringResIds.res_DeleteCallLogFailed))
                }
            }
        }
    }

    /**
     * Emits the confirmation request and the confirmed event, each from its own coroutine.
     */
    fun onDeleteAllMenuConfirmation() {
        launch {
            eventsFlow.emit(UiEvent.DeleteAllConfirmationEvent)
        }
        launch {
            eventsFlow.emit(UiEvent.DeleteAllConfirmedEvent)
        }
    }

    fun onDeleteCallLogItem() {
        launch {
            // On success only the message is emitted here; on failure the list is reloaded after
            // the error is shown.
            val success = callLogRepository.deleteCallLog(selectedItemId)
            when (success) {
                true -> {
                    eventsFlow.emit(UiEvent.Success(StringResIds.res_DeletedSuccess))
                }
                false -> {
                    eventsFlow.emit(UiEvent.Error(StringResIds.res_DeleteCallLogFailed))
                    refreshData()
                }
            }
        }
    }

    fun onDeleteMissedCallLog() {
        launch {
            // This works like onDeleteAllCallLog, but it clears only the missed-call journal.
            val clearedAll = callLogRepository.deleteAllCallLogs(JournalFilter.MISSED)
            when (clearedAll) {
                true -> {
                    refreshData()
                    eventsFlow.emit(UiEvent.Success(StringResIds.res_ClearCallLogSuccess))
                }
                false -> {
                    eventsFlow.emit(UiEvent.Error(StringResIds.res_DeleteCallLogFailed))
                }
            }
        }
    }

    fun onItemDeleteClick() {
        launch {
            eventsFlow.emit(UiEvent.DeleteItemConfirmationEvent)
        }
    }

    fun onUnreadItemsMarked() {
        launch {
            Log.i(TAG, "onUnreadItemsMarked")
            callLogRepository.markAllAsRead()
        }
    }

    fun refreshListRetainPositionWhenRegistered() {
        launch {
            Log.i(TAG, "refreshListRetainPositionWhenRegistered")
            eventsFlow.emit(UiEvent.RefreshRequestedEvent)
        }
    }

    /**
     * The checks run in order and the first failure emits one error and stops. They cover
     * telephony down, unable to dial, a second call already started, a call in progress with no
     * room for another, and a cellular call in progress. The emergency disclaimer is next, and
     * only then is the number dialed.
     */
    fun onMakeCall(
        activity: FragmentActivity,
        phoneNumber: String,
        emergencyCallDisclaimerAccepted: Boolean = false,
        type: CallLogAdapter.OnPhoneClickedType? = null,
        name: String?
    ) {

        launch {
            Log.d(TAG, "User selected make call to $phoneNumber")

            if (telephonyConnectivityManager.isTelephonyDown) {
                eventsFlow.emit(UiEvent.Error(StringResIds.res_TelephonyDown))
                return@launch
            }

            if (!canMakeCall.first()) {
                eventsFlow.emit(UiEvent.Error(StringResIds.res_FailedCall))
                return@launch
            }

            if (callManager.isSecondCallInitiated) {
                eventsFlow.emit(UiEvent.Error(StringResIds.res_CannotInitiateThirdPhoneCall))
                return@launch
            } else if (callManager.isCallInitiated.value) {
                // This is reached only when one call is already started and no second call has
                // been started.
                if (!callManager.isNewCallAvailable()) {
                    eventsFlow.emit(UiEvent.Error(StringResIds.res_FailedCall))
                    return@launch
                }
            }

            if (cellularCallManager.isOnCall) {
                eventsFlow.emit(UiEvent.Error(StringResIds.res_CannotInitiateCall))
                return@launch
            }

            /*
            * Check if the emergency dialog flag is set. This is to show the
            * emergency disclaimer modal to the user.
            */
            if (!emergencyCallDisclaimerAccepted) {
                val disclaimerAgreed = appDataStore.isEmergencyCallDisclaimerAgreed()
                if (!disclaimerAgreed) {
                    eventsFlow.emit(UiEvent.EmergencyDisclaimerEvent)
                    return@launch
                }
            }

            // DeskPhone dials from the desk phone and AlternativeNumber dials from the cell
            // device. Any other type, null included, goes through startCall with the activity.
            if (type == CallLogAdapter.OnPhoneClickedType.DeskPhone) {
                callManager.dialFromDevice(CallDevices.DESK_PHONE, phoneNumber, name)
            } else if (type == CallLogAdapter.OnPhoneClickedType.AlternativeNumber) {
                callManager.dialFromDevice(CallDevices.CELL, phoneNumber, name)
            } else {
                callManager.startCall(activity, phoneNumber, name)
            }
        }
    }

    @Subscribe
    fun onCallHistoryItemAddedEvent(event: CallLogItemFilters) {
        // Events that carry no item are ignored.
        val callLogItem = event.callLogItem ?: return

        Log.i(
            TAG,
            "onCallHistoryItemAddedEvent: itemId: ${callLogItem.itemId}"
        )

        launch {
            val journalFilter = filterHolder.journalFilter

            // The list matches when the current filter is ALL or appears in the event's filters,
            // and a null filter list counts as no match. For example, with MISSED showing and
            // filters [ALL, MISSED], the result is true.
            val matchingList =
                journalFilter == JournalFilter.ALL || event.filters?.contains(
                    journalFilter
                ) ?: false

            if (matchingList) {
                eventsFlow.emit(UiEvent.ItemAddedEvent)
            }
            // The conversation is fetched and everything is marked read whether or not the item
            // matched the current list.
            callLogRepository.getTelephonyConversation()

            Log.i(TAG, "onCallHistoryItemAddedEvent: before markAllAsRead")
            callLogRepository.markAllAsRead()
        }
    }

    @Subscribe
    fun onCallHistoryItemCacheClearedEvent(event: JournalFilterEvent) {
        // A null filter ignores the event; any other filter reloads the current list, whichever
        // journal was cleared.
        val journalFilter = event.journalFilter ?: return
        Log.i(
            TAG,
            "onCallHistoryItemCacheClearedEvent: journalFilter: $journalFilter"
        )

        Log.i(TAG, "onCallHistoryItemCacheClearedEvent")
        refreshData()
    }

    @Subscribe
    fun onCallHistoryItemDeletedEvent(event: CallLogItemEvent) {
        val callHistoryItemId = event.callLogItem?.itemId ?: return

        Log.i(TAG, "onCallHistoryItemDeletedEvent: itemId: $callHistoryItemId")
        // emit suspends until the filter reaches its collectors, so ItemDeletedEvent is sent at
        // least 500 ms after the pager rebuild starts.
        launch {
            filterFlow.emit(filterHolder.journalFilter)
            delay(500)
            eventsFlow.emit(UiEvent.ItemDeletedEvent)
        }
    }

    @Subscribe
    fun onCallHistoryItemUpdatedEvent(event: CallLogItemEvent2) {
        val item = event.callLogItem ?: return
        Log.i(TAG, "onCallHistoryItemUpdatedEvent: itemId: ${item.itemId}")
        launch {
            eventsFlow.emit(UiEvent.ItemUpdatedEvent)
        }
    }

    /**
     * BACKGROUND delivery runs this handler on a background thread, so it launches into the view
     * model's scope rather than touching state directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRegistrationStateChanged(event: RegistrationStateEvent) {
        when (event.state) {
            RegistrationState.REGISTERED -> {
                launch {
                    // EMPTY is emitted first and the stored filter right after, so flatMapLatest
                    // replaces the EMPTY pager with one for the current filter.
                    filterFlow.emit(JournalFilter.EMPTY)
                    Log.i(TAG, "onRegistrationStateChanged")
                    refreshData()
                }
            }
            else -> return
        }
    }

    @Subscribe
    fun onUsersInitializedEvent(event: StringListEvent) {
        val uriList = event.ids
        // A null or empty id list ignores the event.
        if (!uriList.isNullOrEmpty()) {
            Log.i(TAG, "onUsersInitializedEvent")
            refreshData()
        }
    }

    /**
     * Implements ViewModelProvider.Factory by delegating to a ProviderHolder wrapped around the
     * given ValueProvider.
     */
    class CallLogVMFactory(
        factory: ValueProvider<CallLogVM>,
    ) : ViewModelProvider.Factory by ProviderHolder<CallLogVM>(factory)

    /**
     * Both outcomes reload the list, so the screen refreshes whether sign-in completes or is
     * cancelled.
     */
    private val msalListener = object : MSALResponseListener {
        override fun onAuthenticationCancel() {
            Log.i(TAG, "onAuthenticationCancel()")
            refreshData()
        }

        override fun onAuthenticationSuccess(jwt: String?) {
            Log.i(TAG, "onAuthenticationSuccess()")
            refreshData()
        }
    }

    /**
     * Success and Error carry a string resource id for the message to display, and the objects are
     * signals with no payload.
     */
    sealed class UiEvent {
        data class Success(@StringRes val stringRes: Int) : UiEvent()
        data class Error(@StringRes val stringRes: Int) : UiEvent()
        object MarkedAsReadEvent : UiEvent()
        object ItemUpdatedEvent : UiEvent()
        object ItemAddedEvent : UiEvent()
        object ItemDeletedEvent : UiEvent()
        object RefreshRequestedEvent : UiEvent()
        object DeleteAllConfirmationEvent : UiEvent()
        object DeleteItemConfirmationEvent : UiEvent()
        object DeleteAllConfirmedEvent : UiEvent()
        object EmergencyDisclaimerEvent : UiEvent()
    }

    companion object {
        private const val TAG = "CallLogVM"
    }

}
