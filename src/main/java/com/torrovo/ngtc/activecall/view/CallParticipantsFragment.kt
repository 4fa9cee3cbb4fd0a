/*
 * Shows the participants of a call in a list, with a toolbar and a leave-conference button.
 * onAttach builds or reuses the shared injector component and takes the avatar loader and
 * view-model factory from it. The view model and adapter are created on first read, which happens
 * in onViewCreated, after onAttach. onViewCreated sets up the views, reads the IS_REMOTE argument
 * into isRemote, starts two flow collectors and fills the list once. Both collectors get the
 * fragment itself, and ParticipantsCollector reads its adapter, viewModel and isRemote.
 */
package com.torrovo.ngtc.activecall.view

import unnamed.ActiveCallViewModelFactory2
import unnamed.ActiveCallInjector
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.ngtc.activecall.viewmodel.CallParticipantsViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.BackPressCallback
import unnamed.BaseFragment
import unnamed.CallParticipantsAdapter
import unnamed.CallParticipantsClickListener
import dagger.internal.Preconditions
import unnamed.FragmentCallParticipantsBinding
import unnamed.LeaveConferenceClickListener
import com.torrovo.ngtc.R
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import unnamed.toParticipantItem

class CallParticipantsFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if read outside
     * that span.
     */
    private var _binding: FragmentCallParticipantsBinding? = null
    val binding: FragmentCallParticipantsBinding
        get() = requireNotNull(_binding)

    lateinit var myDividerItemDecoration: DividerItemDecoration
    lateinit var viewModelFactory: CallParticipantsViewModel.Factory
    lateinit var avatarLoader: AvatarLoader

    /**
     * Chooses which participants getParticipants returns, for the first load and for every reload.
     */
    var isRemote: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The component lives on a shared object, so only the first fragment to attach builds it;
        // later ones reuse it.
        if (ActiveCallInjector.component == null) {
            val coreComponent = context.coreComponent
            ActiveCallInjector.component = ActiveCallViewModelFactory2(coreComponent)
        }

        val component = requireNotNull(ActiveCallInjector.component)
        val loader = component.coreComponent.getAvatarLoader()
        Preconditions.checkNotNullFromComponent(loader)
        avatarLoader = loader
        viewModelFactory = CallParticipantsViewModel.Factory(component.callMediaRouter)

        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressCallback(this))
    }

    /**
     * The factory lambda runs only on the first read of viewModel, so viewModelFactory must
     * already be set by onAttach.
     */
    private val viewModelDelegate = viewModels<CallParticipantsViewModel> { viewModelFactory }

    /**
     * Lazy for the same reason: avatarLoader is set in onAttach before the adapter is first read.
     */
    private val adapterDelegate = lazy { CallParticipantsAdapter(avatarLoader) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here; the fragment manager adds the returned view.
        val view = inflater.inflate(R.layout.fragment_call_participants, container, false)
        // Binds each required child view; the id of the first missing one is reported.
        var id = R.id.leaveConferenceButton
        val leaveConferenceButton = ViewBindingUtils.findChildViewById(view, id) as Button?
        if (leaveConferenceButton != null) {
            id = R.id.participantsList
            val participantsList = ViewBindingUtils.findChildViewById(view, id) as RecyclerView?
            if (participantsList != null) {
                id = R.id.toolbar
                val toolbar = ViewBindingUtils.findChildViewById(view, id) as MaterialToolbar?
                if (toolbar != null) {
                    _binding = FragmentCallParticipantsBinding.bind(view)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Drops the view hierarchy so that a fragment kept on the back stack does not hold it.
        _binding = null
        super.onDestroyView()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setTitle(R.string.res_Participants)
        binding.toolbar.setNavigationOnClickListener(CallParticipantsClickListener(this))

        myDividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        // The custom divider drawable is applied only when a context is available.
        context?.resources?.let {
            myDividerItemDecoration.setDrawable(it.getDrawable(R.drawable.shape_divider_item))
        }

        binding.participantsList.addItemDecoration(myDividerItemDecoration)
        binding.participantsList.adapter = adapter

        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalArgumentException when no arguments were given; a missing key reads as
        // false.
        val isRemoteArgument = requireNotNull(arguments) {
            "Arguments must be not null for ActiveCallFragment"
        }.getBoolean("IS_REMOTE", false)
        // Must be set before the collectors start, since each reload in ParticipantsCollector
        // reads it.
        this.isRemote = isRemoteArgument

        binding.leaveConferenceButton.setOnClickListener(LeaveConferenceClickListener(this))

        // Collection stops when the view is destroyed, so the collectors never touch a cleared
        // binding. Each reload (getParticipants) emits true again, so a repeated value is skipped,
        // or the list would reload without end.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateScreen.distinctUntilChanged().collect(ParticipantsCollector(this@CallParticipantsFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // No distinctUntilChanged here: a repeated value only sets the same visibility again.
            viewModel.isBusyState.collect(ButtonVisibilityCollector(this@CallParticipantsFragment))
        }

        // Null lists and null entries are dropped, so the adapter always gets a list, empty at
        // worst.
        adapter.items =
            viewModel.getParticipants(isRemote)?.filterNotNull()?.map { it.toParticipantItem() } ?: listOf()
        adapter.refresh()
    }

    val adapter by adapterDelegate

    val viewModel by viewModelDelegate
}
