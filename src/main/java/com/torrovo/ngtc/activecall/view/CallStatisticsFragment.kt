/*
 * Shows live audio call statistics (round-trip time, jitter, packets lost each way) and an overall
 * quality icon. onAttach builds or reuses the component held in ActiveCallInjector and hands its
 * callVideoController to the view model factory. onCreateView inflates and checks the layout and
 * stores the binding, and onViewCreated wires the toolbar and starts collecting the view model's
 * metrics. Each emission goes to the nested Collector, which rewrites every value's text and color
 * from the binding, so the binding must exist before collection starts.
 */
package com.torrovo.ngtc.activecall.view

import unnamed.ActiveCallViewModelFactory2
import unnamed.ActiveCallInjector
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.MaterialToolbar
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.ngtc.activecall.viewmodel.CallStatisticsViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import com.torrovo.ngtc.activecall.CallQualityMetrics
import unnamed.ColorRes
import unnamed.FragmentCallStatisticsBinding
import unnamed.IconResources
import unnamed.LayoutIds
import unnamed.NavigationClickListener
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import com.torrovo.ngtc.R.id as ViewIds

class CallStatisticsFragment : BaseFragment() {

    /**
     * Assigned in onAttach, which runs before the lazy viewModel below is first read in
     * onViewCreated.
     */
    lateinit var viewModelFactory: CallStatisticsViewModel.Factory
    /**
     * Set in onCreateView and read through requireNotNull by onViewCreated and by the collector on
     * each emission.
     */
    var binding: FragmentCallStatisticsBinding? = null
    /**
     * Created lazily on first access with viewModelFactory; an existing view model in the
     * fragment's store is reused instead of building a new one.
     */
    private val viewModel: CallStatisticsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Build the shared component once
        if (ActiveCallInjector.component == null) {
            val coreComponent: CoreComponent = context.coreComponent
            // Stored in a shared holder, so later attaches skip the null check above and reuse
            // this component.
            ActiveCallInjector.component = ActiveCallViewModelFactory2(coreComponent)
        }
        // Throws IllegalStateException if the holder is still null here.
        val component = requireNotNull(ActiveCallInjector.component)
        viewModelFactory = CallStatisticsViewModel.Factory(component.callVideoController)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(LayoutIds.fragment_call_statistics, container, false)

        // Returning Nothing lets this sit on the right of ?:, and the message names the resource,
        // such as one ending in id/jitterValue.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup below fails fast through missingView when the id is absent from the inflated
        // layout.
        ViewBindingUtils.findChildViewById(view, ViewIds.audioQualityMetricsTitle) as TextView?
            ?: missingView(ViewIds.audioQualityMetricsTitle)
        ViewBindingUtils.findChildViewById(view, ViewIds.audioRoundTripTimeTitle) as TextView?
            ?: missingView(ViewIds.audioRoundTripTimeTitle)
        val audioRoundTripTimeValue =
            ViewBindingUtils.findChildViewById(view, ViewIds.audioRoundTripTimeValue) as TextView?
                ?: missingView(ViewIds.audioRoundTripTimeValue)
        val jitterTitle = ViewBindingUtils.findChildViewById(view, ViewIds.jitterTitle) as TextView?
            ?: missingView(ViewIds.jitterTitle)
        val jitterValue = ViewBindingUtils.findChildViewById(view, ViewIds.jitterValue) as TextView?
            ?: missingView(ViewIds.jitterValue)
        val qualityLevelText = ViewBindingUtils.findChildViewById(view, ViewIds.qualityLevelText) as TextView?
            ?: missingView(ViewIds.qualityLevelText)
        ViewBindingUtils.findChildViewById(view, ViewIds.receivePacketsLostTitle) as TextView?
            ?: missingView(ViewIds.receivePacketsLostTitle)
        val receivePacketsLostValue =
            ViewBindingUtils.findChildViewById(view, ViewIds.receivePacketsLostValue) as TextView?
                ?: missingView(ViewIds.receivePacketsLostValue)
        ViewBindingUtils.findChildViewById(view, ViewIds.sendPacketsLostTitle) as TextView?
            ?: missingView(ViewIds.sendPacketsLostTitle)
        val sendPacketsLostValue =
            ViewBindingUtils.findChildViewById(view, ViewIds.sendPacketsLostValue) as TextView?
                ?: missingView(ViewIds.sendPacketsLostValue)
        val toolbar = ViewBindingUtils.findChildViewById(view, ViewIds.toolbar) as MaterialToolbar?
            ?: missingView(ViewIds.toolbar)

        // Assumes the layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = FragmentCallStatisticsBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if onCreateView did not store a binding.
        val binding = requireNotNull(binding)

        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 1))

        // This scope is cancelled when the fragment's view is destroyed, ending collection with
        // it.
        viewLifecycleOwner.lifecycleScope.launch {
            // lifecycle here is the fragment's own, so metrics are collected only while it is at
            // least RESUMED, and collection restarts on each resume.
            viewModel.metrics
                .flowWithLifecycle(lifecycle = lifecycle, minActiveState = Lifecycle.State.RESUMED)
                .collect(Collector(this@CallStatisticsFragment))
        }
    }

    /**
     * Holds the fragment so each emission reads its current binding and resources.
     */
    private class Collector(private val fragment: CallStatisticsFragment) :
        FlowCollector<CallQualityMetrics?> {
        override suspend fun emit(value: CallQualityMetrics?) {
            // The view model passes on a null when the call reports no metrics: nothing to show.
            if (value == null) return
            val binding = requireNotNull(fragment.binding)

            // Read from the jitter title on each emission, so good values take the same colors as
            // the title text.
            val defaultTextColor = binding.jitterTitle.textColors

            // Update call quality indicator
            binding.qualityLevelText.apply {
                // Maps 3 to high, 2 to medium, 1 to low and 0 to poor; for example 2 puts the
                // medium icon in the right slot with no other drawables, and any other value
                // leaves the previous icon in place.
                when (value.overallQuality.value) {
                    3 -> setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        IconResources.ic_call_quality_indicator_high,
                        0
                    )
                    2 -> setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        IconResources.ic_call_quality_indicator_medium,
                        0
                    )
                    1 -> setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        IconResources.ic_call_quality_indicator_low,
                        0
                    )
                    0 -> setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        IconResources.ic_call_quality_indicator_poor,
                        0
                    )
                }
            }

            // Update latency metric
            val rtt = value.audioRoundtrip
            // A missing text shows "N/A", but the quality is applied on its own, so "N/A" can still
            // turn red.
            val rttValue = rtt.text ?: "N/A"
            binding.audioRoundTripTimeValue.apply {
                // Set even when it is "N/A", so a stale value never stays on screen.
                text = rttValue
                // Every metric follows the same rule: red_400 when not of good quality, else the default
                // color, so each emission fully resets the previous one.
                if (rtt.isGoodQuality.not()) {
                    textColors
                    // Resolves the color resource to a color int from the fragment's resources.
                    setTextColor(fragment.resources.getColor(ColorRes.red_400))
                } else {
                    setTextColor(defaultTextColor)
                }
            }

            // Update jitter metric
            val jitter = value.jitter
            // Same fallback as round-trip time: a null text shows "N/A" and the color still
            // follows isGoodQuality.
            val jitterValue = jitter.text ?: "N/A"
            binding.jitterValue.apply {
                text = jitterValue
                if (jitter.isGoodQuality.not()) {
                    setTextColor(fragment.resources.getColor(ColorRes.red_400))
                } else {
                    setTextColor(defaultTextColor)
                }
            }

            // Update packets lost send metric
            val sendPacketsLost = value.audioPacketLostSent
            // Packets lost while sending use the same text and color rule as the metrics above.
            val sendPacketsLostValue = sendPacketsLost.text ?: "N/A"
            binding.sendPacketsLostValue.apply {
                text = sendPacketsLostValue
                if (sendPacketsLost.isGoodQuality.not()) {
                    setTextColor(fragment.resources.getColor(ColorRes.red_400))
                } else {
                    setTextColor(defaultTextColor)
                }
            }

            // Update packets lost receive metric
            val receivePacketsLost = value.audioPacketLostReceived
            // Packets lost while receiving follow the same rule, completing the full refresh of
            // all four values.
            val receivePacketsLostValue = receivePacketsLost.text ?: "N/A"
            binding.receivePacketsLostValue.apply {
                text = receivePacketsLostValue
                if (receivePacketsLost.isGoodQuality.not()) {
                    setTextColor(fragment.resources.getColor(ColorRes.red_400))
                } else {
                    setTextColor(defaultTextColor)
                }
            }
        }
    }
}
