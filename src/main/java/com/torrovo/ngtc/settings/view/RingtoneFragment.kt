/*
 * Shows the ringtone list in a RecyclerView and keeps each entry's isSelected flag in step with
 * the view model's selectedRingtone flow. onAttach builds the shared settings component only when
 * ComponentHolder has none, then creates the view model factory, so viewModel can be read only
 * after attach. onCreateView inflates the layout and checks the required child views by hand.
 * onViewCreated installs or refreshes the adapter and collects selections. onResume requests the
 * selection again, and onPause stops sound playback.
 */
package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.ngtc.settings.viewmodel.RingtoneViewModel
import kotlinx.coroutines.launch
import unnamed.ComponentHolder
import unnamed.LayoutResources3
import unnamed.RingtoneBinding
import unnamed.RingtoneDataAdapter
import unnamed.RingtoneSelectListener
import unnamed.TelephonySettingsComponent
import unnamed.ViewIds2

class RingtoneFragment : Fragment() {
    lateinit var viewModelFactory: RingtoneViewModel.Factory
    /**
     * viewModels reads viewModelFactory lazily on first access, so touching viewModel before
     * onAttach has run fails on the uninitialised lateinit field.
     */
    internal val viewModel: RingtoneViewModel by viewModels { viewModelFactory }

    private var _binding: RingtoneBinding? = null
    /**
     * Valid only after onCreateView has set _binding; reading it earlier fails requireNotNull.
     */
    private val binding: RingtoneBinding
        get() = requireNotNull(_binding)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is held in ComponentHolder, so only the first attach creates it; later
        // attaches reuse that instance.
        if (ComponentHolder.component == null) {
            val coreComponent = context.coreComponent
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }
        val component = requireNotNull(ComponentHolder.component)
        viewModelFactory =
            RingtoneViewModel.Factory(component.soundRepositoryProvider)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(LayoutResources3.ringtone_layout, null, false)
        // missingId always holds the id being checked, so the exception at the end names the first
        // view not found. For example, if the recycler view exists but the title does not, the
        // message names ringtone_title_tv.
        var missingId = ViewIds2.ringtone_recyclerView
        val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, missingId)
        if (recyclerView != null) {
            missingId = ViewIds2.ringtone_title_tv
            val title: TextView? = ViewBindings.findChildViewById(view, missingId)
            if (title != null) {
                _binding = RingtoneBinding(view as ConstraintLayout, recyclerView)
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onPause() {
        // The ringtone keeps playing while a call is ringing.
        if (viewModel.callManager.currentCallState != CallStateEnum.Ringing) {
            viewModel.soundManager.stop()
        }
        super.onPause()
    }

    override fun onResume() {
        viewModel.getSelectedRingtone()
        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        Log.i("RingtoneFragment", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        // flowWithLifecycle collects only while the lifecycle is at least STARTED. Each emitted id
        // clears isSelected on every ringtone whose id differs and sets it on those that match. If
        // id 3 is emitted, only ringtone 3 ends up selected. An id that matches nothing leaves
        // every ringtone unselected.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedRingtone
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    val ringTones = viewModel.ringtones
                    ringTones.filter { ringTone -> ringTone.id != it }.forEach { ringTone ->
                        ringTone.isSelected = false
                    }
                    ringTones.filter { ringTone -> ringTone.id == it }.forEach { ringTone ->
                        ringTone.isSelected = true
                    }
                    // A null adapter, or an adapter of another type, throws a ClassCastException
                    // that names the actual class, or "null".
                    val adapter = binding.recyclerView.adapter
                    if (adapter != null &&
                        adapter is RingtoneDataAdapter
                    ) {
                        adapter.updateData(ringTones)
                    } else {
                        throw ClassCastException(
                            "Expected value type " +
                                RingtoneDataAdapter::class.java.canonicalName +
                                ". Actual is " +
                                (adapter?.javaClass?.canonicalName ?: "null"),
                        )
                    }
                }
        }
        // The selection is requested here during view setup and again in each onResume.
        viewModel.getSelectedRingtone()
        val ringTones = viewModel.ringtones
        // The adapter is created only for a RecyclerView that has none yet. ArrayList copies the
        // list itself but not its elements, so the isSelected changes made in the collector reach
        // the same ringtone objects the adapter holds. When context is null, the adapter stays
        // null.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = context?.let { context ->
                RingtoneDataAdapter(
                    ArrayList(ringTones),
                    context,
                    resources,
                    RingtoneSelectListener(this@RingtoneFragment),
                )
            }
        } else {
            val adapter = binding.recyclerView.adapter
            if (adapter != null &&
                adapter is RingtoneDataAdapter
            ) {
                adapter.updateData(ringTones)
            } else {
                throw ClassCastException(
                    "Expected value type " +
                        RingtoneDataAdapter::class.java.canonicalName +
                        ". Actual is " +
                        (adapter?.javaClass?.canonicalName ?: "null"),
                )
            }
        }
    }
}
