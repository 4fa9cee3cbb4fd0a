/*
 * Hosts the paged call log list and turns CallLogVM's events into toasts, dialogs and list
 * refreshes. onAttach builds the view-model factory and the adapter from the application component
 * before calling super, so both exist before the view is created. While the view is at least
 * STARTED, pages flow into the adapter and events into onEvent; both collections stop below
 * STARTED and restart above it. Taps and long presses come back through the adapter's listener,
 * which stores the chosen entry in the view model for later steps such as the delete confirmation
 * and the emergency disclaimer.
 */
package com.torrovo.ngtc.calllog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.calllog.CallLogItem
import com.torrovo.circuit.sdk.model.calllog.JournalFilter
import com.torrovo.ngtc.R
import com.torrovo.ngtc.activecall.view.CallIndicatorFragment
import com.torrovo.ngtc.calllog.adapter.CallLogAdapter
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog
import kotlinx.coroutines.launch
import unnamed.ApplicationComponent
import unnamed.BaseFragment
import unnamed.FragmentCallLogBinding

/**
 * The call log tab: the calls of the user, all or the missed ones, each called back with a tap
 * and deleted with a long press. Showing the log marks its entries read.
 */
class CallLogFragment : BaseFragment(), CallLogAdapter.Listener, EmergencyCallDisclaimerDialog.AcceptListener {

    private lateinit var viewModelFactory: CallLogVM.CallLogVMFactory
    /**
     * Fragment-scoped, built lazily by the factory set in onAttach.
     */
    val viewModel: CallLogVM by viewModels { viewModelFactory }

    private var _binding: FragmentCallLogBinding? = null
    /**
     * Throws when read outside the span from onCreateView to onDestroyView, where _binding is
     * null.
     */
    val binding get() = requireNotNull(_binding)

    /**
     * Created in onAttach, a new one on each attach, and set on the RecyclerView in onViewCreated.
     */
    lateinit var adapter: CallLogAdapter

    /** The device menu of an entry, while it shows. */
    @JvmField var popupWindow: PopupWindow? = null

    override fun onAttach(context: Context) {
        // The cast requires the core component to be an ApplicationComponent and throws otherwise.
        val component = context.coreComponent as ApplicationComponent
        viewModelFactory = CallLogVM.CallLogVMFactory(component.callLogVmFactory)
        adapter = CallLogAdapter(this, component.getAvatarLoader())
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_call_log_fragment, menu)
        // Each filter item sets the journal filter on the view model and returns true to mark the
        // click handled.
        menu.findItem(R.id.action_filter_all).setOnMenuItemClickListener { viewModel.setFilter(JournalFilter.ALL); true }
        menu.findItem(R.id.action_filter_missed).setOnMenuItemClickListener { viewModel.setFilter(JournalFilter.MISSED); true }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCallLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.callLogList.layoutManager = LinearLayoutManager(requireContext())
        binding.callLogList.adapter = adapter
        adapter.addLoadStateListener {
            // Runs on every load state change, so the empty view follows the count after each
            // load, for example appearing when the MISSED filter yields no entries.
            binding.emptyCallLog.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // Adds the call indicator fragment into callIndicatorContainer through the Launcher's
        // addTo, called with the Launcher as receiver.
        with(CallIndicatorFragment.Launcher) { addTo(R.id.callIndicatorContainer) }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
            // relaunches them on return, so no event reaches a stopped screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.pagingDataFlow.collect { adapter.submitData(it) } }
                launch { viewModel.eventsSharedFlow.collect { onEvent(it) } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the entries are marked read each time the log comes back into
        // view.
        viewModel.markItemsAsRead()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun onEvent(event: CallLogVM.UiEvent) {
        Log.i(TAG, "event $event")
        when (event) {
            is CallLogVM.UiEvent.Success -> Toast.makeText(requireContext(), event.stringRes, Toast.LENGTH_SHORT).show()
            is CallLogVM.UiEvent.Error -> Toast.makeText(requireContext(), event.stringRes, Toast.LENGTH_LONG).show()
            // The delete itself waits for the positive button; cancelling leaves the selected item
            // stored in the view model.
            CallLogVM.UiEvent.DeleteItemConfirmationEvent ->
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.res_DeleteCallLogItemQuestion)
                    .setPositiveButton(R.string.res_Delete) { _, _ -> viewModel.onDeleteCallLogItem() }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            CallLogVM.UiEvent.EmergencyDisclaimerEvent ->
                if (childFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") == null && !childFragmentManager.isStateSaved) {
                    EmergencyCallDisclaimerDialog().show(childFragmentManager, "EmergencyCallDisclaimerDialog")
                }
            // Any change to the log reloads the adapter's pages from their source.
            CallLogVM.UiEvent.ItemAddedEvent, CallLogVM.UiEvent.ItemUpdatedEvent, CallLogVM.UiEvent.RefreshRequestedEvent,
            CallLogVM.UiEvent.MarkedAsReadEvent -> adapter.refresh()
            else -> Unit
        }
    }

    /** Calls the other party of the entry back through the device. */
    fun callNumber(item: CallLogItem, type: CallLogAdapter.OnPhoneClickedType) {
        // Stored before the number check, so an entry without a number still becomes the selected
        // item that onAccepted reads.
        viewModel.selectedItem = item
        // No user or no phone number: nothing is dialled.
        val number = item.user?.phoneNumber ?: return
        // This path passes false as the third argument, where onAccepted passes true.
        viewModel.onMakeCall(requireActivity(), number, false, type, item.user.displayName)
    }

    override fun onPhoneClicked(item: CallLogItem, type: CallLogAdapter.OnPhoneClickedType) = callNumber(item, type)

    override fun onItemLongClicked(item: CallLogItem) {
        viewModel.selectedItem = item
        // A null item id is stored as the empty string.
        viewModel.selectedItemId = item.itemId.orEmpty()
        viewModel.onItemDeleteClick()
    }

    override fun onAccepted() {
        // Redials the entry last stored by callNumber through the app phone, passing true as the
        // third argument; nothing happens if no entry is stored or it has no number.
        val item = viewModel.selectedItem ?: return
        viewModel.onMakeCall(requireActivity(), item.user?.phoneNumber ?: return, true, CallLogAdapter.OnPhoneClickedType.UnifyPhone, item.user.displayName)
    }

    companion object {
        private const val TAG = "CallLogFragment"
    }
}
