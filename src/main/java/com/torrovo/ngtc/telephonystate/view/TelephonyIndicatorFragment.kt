/*
 * Shows a telephony indicator whose visibility, icon, label and background color follow the view
 * model's UI state. onAttach builds a shared TelephonyComponent once and creates the view-model
 * factory from its provider. The factory must exist before the lazy viewModel is first read, which
 * happens in onViewCreated. onCreateView creates the binding, each collected IndicatorState
 * updates the bound views, and onDestroyView drops the binding.
 */
package com.torrovo.ngtc.telephonystate.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.telephonystate.R
import com.torrovo.ngtc.telephonystate.viewmodel.TelephonyIndicatorViewModel
import kotlinx.coroutines.launch
import unnamed.FragmentTelephonyIndicatorBinding
import unnamed.IndicatorState
import unnamed.SwitchingProvider
import unnamed.TelephonyComponent
import unnamed.TelephonyComponentHolder

/**
 * Fragment that shows the telephony state indicator.
 */
class TelephonyIndicatorFragment : Fragment() {

    /**
     * Set in onAttach on every attach; reading viewModel before then throws because this lateinit
     * is still unset.
     */
    lateinit var viewModelFactory: TelephonyIndicatorViewModel.Factory

    /**
     * Created lazily on first access, so the factory lambda runs only after onAttach has assigned
     * viewModelFactory.
     */
    private val viewModel: TelephonyIndicatorViewModel by viewModels { viewModelFactory }

    // View binding, only valid between onCreateView and onDestroyView.
    private var binding: FragmentTelephonyIndicatorBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Build the shared telephony component once from the core component.
        if (TelephonyComponentHolder.component == null) {
            val coreComponent = context.coreComponent
            val component = TelephonyComponent()
            val firstDependency = TelephonyComponent.FirstCoreDependency(coreComponent)
            val secondDependency = TelephonyComponent.SecondCoreDependency(coreComponent)
            val thirdDependency = TelephonyComponent.ThirdCoreDependency(coreComponent)
            // The provider is stored on the component, so later attaches reuse it through the
            // holder instead of building new dependencies.
            component.viewModelProvider = SwitchingProvider(firstDependency, 1, secondDependency, thirdDependency)
            TelephonyComponentHolder.component = component
        }
        // Throws IllegalArgumentException if the holder is still null.
        val component = requireNotNull(TelephonyComponentHolder.component)
        viewModelFactory = TelephonyIndicatorViewModel.Factory(component.viewModelProvider)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Instantiate the layout binding for this fragment.
        binding = FragmentTelephonyIndicatorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        super.onDestroyView()
        // Clear the binding at the end of the view lifecycle (otherwise the view can be leaked).
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")

        // Collect from the UI state flow.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below CREATED of the fragment's lifecycle, and the launch in the
            // view lifecycle scope is cancelled when the view is destroyed.
            viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(::handleIndicatorState)
        }
    }

    private fun handleIndicatorState(state: IndicatorState) {
        Log.i(TAG, buildString {
            append("handleIndicatorState: ")
            append("isVisible = ${state.visible}, ")
            append("state = \"${state.label}\"")
        })

        // Throws if a state arrives after onDestroyView has cleared the binding.
        val binding = requireNotNull(binding)

        // Show/hide the indicator.
        binding.rootTelephonyIndicator.visibility = if (state.visible) View.VISIBLE else View.GONE

        // Update the text label and the drawable.
        val tv = binding.stateText // TextView
        val iv = binding.stateIcon // ImageView

        // On a hidden state, the icon, label and background keep their previous values and are
        // only hidden.
        if (state.visible) {

            iv.setImageResource(state.icon)
            tv.text = state.label
            // Assign backgrounds color to be visible
            binding.indicatorBackground.setBackgroundColor(requireContext().getColor(state.iconBackground))


            // The cast throws ClassCastException if the resource is not a GradientDrawable.
            val newRectShape = requireContext().getDrawable(R.drawable.system_message_background) as GradientDrawable
            newRectShape.setColor(requireContext().getColor(state.iconBackground))

            // Replaces the plain color background set above with the shape tinted the same color.
            requireNotNull(this.binding).indicatorBackground.background = newRectShape
        }

        // Show/hide the icon and the text label.
        iv.visibility = if (state.visible) View.VISIBLE else View.GONE
        // Icon and text share the root's visibility rule, so all three hide together.
        tv.visibility = if (state.visible) View.VISIBLE else View.GONE

    }

    companion object {
        private const val TAG = "TelephonyIndicatorFragment"
    }
}
