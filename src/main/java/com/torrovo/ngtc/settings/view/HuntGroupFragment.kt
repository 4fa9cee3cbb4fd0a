/*
 * Shows the hunt group settings screen. It builds its view binding by hand from the inflated
 * layout, then collects three view model flows while the view is at least started. Agent
 * availability drives the general switch and the status text, color and icon. The hunt group list
 * fills or refreshes the RecyclerView adapter, and the local user picks the action bar title.
 * onAttach must run before the view model is first read, because the lateinit factory is set
 * there.
 */
package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.settings.viewmodel.HuntGroupsViewModel
import kotlinx.coroutines.launch
import unnamed.AgentStatusResources as AgentStatus
import unnamed.AgentSwitchListener
import com.torrovo.ngtc.main.MainActivity as AppActivity
import unnamed.BaseFragment
import unnamed.ComponentHolder
import unnamed.HuntGroupLayoutBinding
import unnamed.HuntGroupsAdapter
import unnamed.LayoutResources3
import unnamed.ResourceIds2
import unnamed.HuntGroupSelectListener
import unnamed.TelephonySettingsComponent
import androidx.viewbinding.ViewBindings as ViewFinder
import unnamed.ViewIds2

class HuntGroupFragment : BaseFragment() {

    private val TAG = "HuntGroupFragment"

    var binding: HuntGroupLayoutBinding? = null
    /**
     * Throws IllegalArgumentException whenever binding is null, so it may only be read after
     * onCreateView has assigned it.
     */
    val viewBinding get() = requireNotNull(binding)

    // True while the switch state is being set from the agent availability
    var isSwitchButtonTriggered = false

    lateinit var viewModelFactory: HuntGroupsViewModel.ViewModelFactory
    /**
     * The delegate is lazy, so viewModelFactory is only read on first access; that access must
     * come after onAttach has set it.
     */
    val viewModel: HuntGroupsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is created once and kept in ComponentHolder, so later attaches of any
        // instance reuse it rather than building a new one.
        if (ComponentHolder.component == null) {
            ComponentHolder.component = TelephonySettingsComponent(context.coreComponent)
        }
        viewModelFactory = HuntGroupsViewModel.ViewModelFactory(requireNotNull(ComponentHolder.component).callSettingsFactory)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root's XML layout params are not applied here.
        val view = inflater.inflate(LayoutResources3.hunt_group_layout, null, false)
        // Every child view is required; the first missing one is reported by its resource name
        var id = ViewIds2.agent_icon
        // The agent icon and the constraint layout are only checked for presence; neither is
        // stored in the binding.
        if (ViewFinder.findChildViewById<ImageView>(view, id) != null) {
            id = ViewIds2.agent_status_icon
            val agentStatusIcon = ViewFinder.findChildViewById<ImageView>(view, id)
            if (agentStatusIcon != null) {
                id = ViewIds2.agent_status_textView
                val agentStatusTextView = ViewFinder.findChildViewById<TextView>(view, id)
                if (agentStatusTextView != null) {
                    id = ViewIds2.constraintLayout
                    if (ViewFinder.findChildViewById<ConstraintLayout>(view, id) != null) {
                        id = ViewIds2.hunt_group_general
                        val huntGroupGeneral = ViewFinder.findChildViewById<Switch>(view, id)
                        if (huntGroupGeneral != null) {
                            id = ViewIds2.hunt_groups_recyclerView
                            val huntGroupsRecyclerView = ViewFinder.findChildViewById<RecyclerView>(view, id)
                            if (huntGroupsRecyclerView != null) {
                                // The cast requires the layout root to be a ConstraintLayout,
                                // otherwise it throws ClassCastException.
                                binding = HuntGroupLayoutBinding(
                                    view as ConstraintLayout,
                                    agentStatusIcon,
                                    agentStatusTextView,
                                    huntGroupGeneral,
                                    huntGroupsRecyclerView
                                )
                                return viewBinding.root
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed; for example, a missing status text view makes id
        // equal agent_status_textView, and its full resource name goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG,"onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        viewBinding.huntGroupsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.huntGroupGeneral.setOnCheckedChangeListener(AgentSwitchListener(this))

        // Loading is requested before the collectors start; its results arrive through
        // huntGroupsState below.
        viewModel.getHuntGroups()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarted on each start, so every
            // flow is collected again after returning to the screen. Each collector gets its own
            // launch because collect suspends and would block the ones after it.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    viewModel.isAgentAvailability.collect { agentStatus ->
                        Log.i(TAG,"agentAvailability changed $agentStatus")
                        val stringRes = AgentStatus.statusTextRes(agentStatus)
                        val colorRes = AgentStatus.statusColorRes(agentStatus)
                        val color = requireContext().getColor(colorRes)

                        viewBinding.huntGroupGeneral.highlightColor = color

                        // The flag is true only while the code itself changes the switch, so
                        // listener calls during this window come from availability rather than the
                        // user.
                        isSwitchButtonTriggered = true
                        // The switch is set only when it disagrees with availability; for example,
                        // available with the switch already checked changes nothing.
                        if (agentStatus.available && !viewBinding.huntGroupGeneral.isChecked) {
                            Log.i(TAG,"switch to checked available ${agentStatus.available}")
                            
                            viewBinding.huntGroupGeneral.isChecked = true
                        } else if (!agentStatus.available && viewBinding.huntGroupGeneral.isChecked) {
                            Log.i(TAG,"switch to unchecked available ${agentStatus.available}")
                            
                            viewBinding.huntGroupGeneral.isChecked = false
                        }
                        isSwitchButtonTriggered = false

                        viewBinding.agentStatusTextView.text = getString(stringRes)
                        Log.i(TAG,"agentStatus : ${getString(stringRes)}")
                        viewBinding.agentStatusTextView.setTextColor(color)
                        viewBinding.agentStatusIcon.setImageResource(AgentStatus.statusIconRes(agentStatus))
                    }
                }

                launch {
                    viewModel.huntGroupsState.collect {
                        Log.i(TAG,"huntGroups changed ${it.size} groups")
                        // The first emission creates the adapter with a mutable copy of the list.
                        // Later emissions replace its items in place and call refresh instead of
                        // swapping the adapter.
                        if (viewBinding.huntGroupsRecyclerView.adapter == null) {
                            viewBinding.huntGroupsRecyclerView.adapter =
                                HuntGroupsAdapter(it.toMutableList(), HuntGroupSelectListener(this@HuntGroupFragment))
                        } else {
                            val currentAdapter = viewBinding.huntGroupsRecyclerView.adapter
                            // Any adapter other than HuntGroupsAdapter ends collection with a
                            // ClassCastException naming both types.
                            val adapter = currentAdapter as? HuntGroupsAdapter
                                ?: throw ClassCastException(
                                    "Expected value type ${HuntGroupsAdapter::class.java.canonicalName}. Actual is ${currentAdapter?.javaClass?.canonicalName}"
                                )
                            adapter.items.clear()
                            adapter.items.addAll(it)
                            adapter.refresh()
                        }
                    }
                }

                launch {
                        viewModel.userState.collect {
                            Log.i(TAG,"localUser changed $it")
                            // The group status title is used only for a non-null user whose three
                            // flags all equal false; a null user or any flag that is not false
                            // selects the agent status title.
                            val titleRes = if (it != null && it.isOS4K == false && it.isOSV == false && it.isMiV5000 == false) {
                                ResourceIds2.res_GroupStatus
                            } else {
                                ResourceIds2.res_AgentStatus
                            }
                            // When the host is not the main activity, or it has no action bar, the
                            // title is left unchanged.
                            val toolbar = requireActivity() as? AppActivity
                            toolbar?.supportActionBar?.setTitle(getString(titleRes))
                        }
                }
            }
        }
    }
}
