/*
 * Shows the current calls as two Compose lists, local and remote, drawn from
 * listViewModel.callsFlow, and turns each row's buttons into calls on the shared call manager or
 * the list view model. onAttach must run first: it builds the injector component if none exists
 * and takes both view-model factories from it, which the lazy view models need on first use. The
 * view marks the list screen open from onViewCreated until onDestroyView. Pushing goes through a
 * child dialog: the row's call id is kept in menuCallId and read back when the dialog's listener
 * callbacks fire.
 */
package com.torrovo.ngtc.activecall.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.viewmodel.CallsListViewModel
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModel
import unnamed.ActiveCallInjector
import unnamed.ActiveCallViewModelFactory2
import unnamed.BaseFragment
import unnamed.CallParameters
import unnamed.CallsListItemScreenState
import unnamed.LayoutIds

/**
 * The list of the user's current calls (more than two calls): the local calls, then the remote
 * ones, each row with its peer, its state and the actions its screen state offers (hold or
 * retrieve, swap, answer, pull, push, hang up). CallsListViewModel rebuilds the rows on the bus's
 * call events; the call screen stays open while the list is shown (CallManager.isCallListScreenOpen).
 */
class CallsListFragment : BaseFragment(), CallMenuDialogFragment.Listener {

    /**
     * Set in onAttach; reading sharedCallViewModel before then throws, since its factory lambda
     * reads this property.
     */
    lateinit var sharedCallFactory: SharedCallViewModel.Factory.AssistedFactory
    lateinit var listViewModelFactory: CallsListViewModel.Factory

    /**
     * Scoped to the activity, so it is the instance the call screen's other fragments share; the
     * NONE action and empty parameters are used only if this fragment is the first to create it.
     */
    private val sharedCallViewModel: SharedCallViewModel by activityViewModels {
        sharedCallFactory.create(CallAction.NONE, CallParameters("", false, "", null))
    }

    /**
     * Scoped to this fragment and built by the factory that onAttach creates around the
     * component's call screen share controller.
     */
    val listViewModel: CallsListViewModel by viewModels { listViewModelFactory }

    /** The call of the row whose push menu is open. */
    private var menuCallId: String? = null

    /** The list, which CallsListComposable composes with the composer it is handed. */
    private val callsList: @Composable () -> Unit = {
        val calls by listViewModel.callsFlow.collectAsState()
        Surface {
            Column {
                // A row whose call is null counts as local, since only isRemote == true sends a
                // row to the remote list.
                LocalCallsList(calls.filter { it.call?.isRemote != true })
                RemoteCallsList(calls.filter { it.call?.isRemote == true })
            }
        }
    }
    /**
     * Wraps callsList in a ComposableLambda under the fixed CALLS_CONTENT_KEY, created once on
     * first read; the second argument is the tracked flag.
     */
    val CallsContent: ComposableLambda by lazy { composableLambdaInstance(CALLS_CONTENT_KEY, true, callsList) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is shared through ActiveCallInjector: only the first fragment to find it
        // missing builds it from the core component, and later ones reuse it.
        if (ActiveCallInjector.component == null) {
            ActiveCallInjector.component = ActiveCallViewModelFactory2(context.coreComponent)
        }
        val component = requireNotNull(ActiveCallInjector.component)
        sharedCallFactory = component.activeCallViewModel.get()
        listViewModelFactory = CallsListViewModel.Factory(component.callScreenShareController)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (inflater.inflate(LayoutIds.fragment_calls_list, container, false) as ComposeView).apply {
            // The content is CallsListComposable built for this fragment, invoked directly with
            // the current composer and 0 as its changed flags.
            setContent { CallsListComposable(this@CallsListFragment).invoke(currentComposer, 0) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with onDestroyView, so the flag is true only while this view exists; a recreated
        // view sets it again.
        listViewModel.setCallListScreenOpen(true)
    }

    override fun onDestroyView() {
        listViewModel.setCallListScreenOpen(false)
        super.onDestroyView()
    }

    @Composable
    fun LocalCallsList(calls: List<CallsListItemScreenState>) {
        LazyColumn {
            // Rows are keyed by call id so each row's state stays with its call when the list
            // changes; a row without a call id uses its index as the key, for example 2 for the
            // third row.
            itemsIndexed(calls, key = { index, item -> item.callId ?: index }) { _, item -> CallRow(item) }
        }
    }

    @Composable
    fun RemoteCallsList(calls: List<CallsListItemScreenState>) {
        LazyColumn {
            // Keyed the same way as the local list; each LazyColumn keeps its own set of keys.
            itemsIndexed(calls, key = { index, item -> item.callId ?: index }) { _, item -> CallRow(item) }
        }
    }

    /** A call's row: its peer, state and timer, and a button for each action its state offers. */
    @Composable
    private fun CallRow(item: CallsListItemScreenState) {
        // A missing call id becomes the empty string, and that is what every action below passes
        // on.
        val callId = item.callId.orEmpty()
        val callManager = sharedCallViewModel.callManager
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(item.callPeerUserName.orEmpty())
                    Text(item.callStateTitle)
                }
                if (item.isCallEstablished) {
                    // The Chronometer is created and started once; each recomposition only moves
                    // its base to timerBase, so the shown time counts from that base.
                    AndroidView(factory = { Chronometer(it).apply { start() } }, update = { it.base = item.timerBase })
                }
            }
            Row {
                // One hold control: retrieve on a held call, hold on any other.
                if (item.isHoldOnSelected) {
                    // Always shown, but disabled when canRetrieve is false; the hold button below
                    // works the same way with canHold.
                    CallButton(R.string.res_RetrieveCall, item.canRetrieve) { callManager.retrieveCall(callId) }
                } else {
                    CallButton(R.string.res_HoldCall, item.canHold) { callManager.holdCall(callId) }
                }
                // These buttons appear only when their flag is set, unlike hold and hang-up, which
                // always show and are only disabled.
                if (item.canSwap) CallButton(R.string.res_SwapCall) { callManager.swapCall(callId) }
                if (item.canAnswer) CallButton(R.string.res_Answer) { callManager.answerCall(callId) }
                if (item.canPull) CallButton(R.string.res_PullCall) { callManager.pullRemoteCall(callId) }
                if (item.isPushToDeskAvailable || item.isPushToAlternativeAvailable) {
                    CallButton(R.string.res_PushCall) {
                        // Stored before the dialog opens because the dialog's callbacks carry no
                        // call id; onPushToDeskClick and onPushToAlternativeNumberClick read it
                        // back.
                        menuCallId = callId
                        showCallMenuDialog(item.isPushToDeskAvailable, item.isPushToAlternativeAvailable)
                    }
                }
                CallButton(R.string.res_Hangup, item.isHangupCallEnabled) {
                    Log.u(TAG, "hang up $callId")
                    // Hang-up goes through the list view model, not straight to the call manager
                    // as the other actions do.
                    listViewModel.terminateCall(callId)
                }
            }
        }
    }

    @Composable
    private fun CallButton(label: Int, enabled: Boolean = true, onClick: () -> Unit) {
        // label is a string resource id, resolved by stringResource in the current configuration.
        TextButton(onClick = onClick, enabled = enabled) { Text(stringResource(label)) }
    }

    /** The push menu of a row's call, with the targets it can be pushed to. */
    fun showCallMenuDialog(isPushToDeskAvailable: Boolean, isPushToAlternativeAvailable: Boolean) =
        CallMenuDialogFragment.newInstance(isPushToDeskAvailable, isPushToAlternativeAvailable).show(childFragmentManager, null)

    override fun onPushToDeskClick() {
        // Pushes the call whose push button opened the dialog, as stored in menuCallId.
        sharedCallViewModel.callManager.pushCallToDesk(menuCallId)
    }

    override fun onPushToAlternativeNumberClick() {
        sharedCallViewModel.callManager.pushCallToAlternativeNumber(menuCallId)
    }

    /**
     * Dismissing leaves menuCallId as it is; the next push button tap overwrites it.
     */
    override fun onDismissClick() {}

    companion object {
        private const val TAG = "CallsListFragment"
        /**
         * The key that CallsContent's lambda is created with.
         */
        private const val CALLS_CONTENT_KEY = 0x43616c6c
    }
}
