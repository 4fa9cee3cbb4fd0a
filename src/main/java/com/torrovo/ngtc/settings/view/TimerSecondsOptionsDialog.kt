/*
 * Shows a dialog that lets the user pick a timer duration in seconds from radio buttons built at
 * run time. It reads the timer type, option values and stored position from a view model scoped to
 * the hosting activity. onAttach must run first, because it builds the shared component once and
 * takes the view-model factory from it. onCreateDialog inflates the layout and adds one button per
 * option value. It then checks either the index saved in the instance state or the position held
 * by the view model. Dismissing the dialog notifies the view model.
 */
package com.torrovo.ngtc.settings.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.ScrollView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelLazy

import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM

import unnamed.ComponentHolder
import unnamed.LayoutResources3
import unnamed.ResourceIds
import unnamed.ResourceIds2 as StringResIds
import unnamed.TelephonySettingsComponent
import unnamed.TelephonySettingsFactoryProvider
import unnamed.ThemedDialogFragment
import unnamed.TimerOptionClickListener
import unnamed.TimerOptionsBinding
import unnamed.TimerOptionsDismissListener
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import unnamed.ViewIds2

class TimerSecondsOptionsDialog : ThemedDialogFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateDialog and nulled in onDestroy, so it is non-null only between those two
     * calls.
     */
    private var binding: TimerOptionsBinding? = null

    /**
     * The view model comes from the activity's ViewModelStore, so callers using that same store
     * get the same instance.
     */
    private val viewModelLazy: Lazy<TelephonySettingsVM> =
        ViewModelLazy(
            TelephonySettingsVM::class,
            { requireActivity().viewModelStore },
            TelephonySettingsFactoryProvider(this),
            { requireActivity().defaultViewModelCreationExtras },
        )

    lateinit var settingsHelper: TelephonySettingsVM.Factory

    /**
     * Assigned in onCreateDialog from the list for the current timer type; the value at each index
     * belongs to the button at the same index.
     */
    lateinit var numbers: List<Int>

    /**
     * Filled in onCreateDialog in the order of numbers; this order is the index space used by
     * getCheckedPosition and by the saved instance state.
     */
    val radioButtons = ArrayList<RadioButton>()


    /**
     * Scans the buttons in order and returns the index of the first checked one. For example, with
     * three buttons and the second one checked, it returns 1; when none is checked, it returns -1.
     */
    fun getCheckedPosition(): Int {
        radioButtons.forEachIndexed { index, current ->
            if (current.isChecked) {
                return index
            }
        }
        return -1
    }


    val viewModel: TelephonySettingsVM
        get() = viewModelLazy.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The shared component is built once, on the first attach.
        if (ComponentHolder.component == null) {
            val coreComponent: CoreComponent = context.coreComponent
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }
        val component = requireNotNull(ComponentHolder.component)
        // This field is only set here, so it can't be read before the fragment is attached.
        settingsHelper = component.createViewModelFactory()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The buttons are not in a RadioGroup, so unchecking the others is done here.
        if (isChecked) {
            // The other buttons are matched by their ids, which come from View.generateViewId and
            // so differ from one another.
            radioButtons.filter { it.id != buttonView.id }.forEach {
                it.isChecked = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i("TimerSecondsOptionsDialog", "onCreateDialog")

        val builder = AlertDialog.Builder(activity)


        val view = LayoutInflater.from(requireContext())
            .inflate(LayoutResources3.fragment_timer_seconds_options, null, false)

        val layoutMainAlternative = ViewIds2.layout_main_alternative
        // Throws when the inflated layout has no container with this id; the buttons are added to
        // that container later.
        val mainLayout = ViewBindingUtils.findChildViewById<View>(view, layoutMainAlternative) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(layoutMainAlternative))
        binding = TimerOptionsBinding(view as ScrollView, mainLayout)


        // The voicemail type picks the voicemail values and title; every other type falls through
        // to the delay values and title.
        if (viewModel.timerType == TelephonySettingsVM.TimerType.VOICEMAIL_TIMER) {
            numbers = viewModel.voicemailTimerSeconds
            builder.setTitle(StringResIds.res_VoicemailEnable)
        } else {
            numbers = viewModel.delayTimerSeconds
            builder.setTitle(StringResIds.res_Delay)
        }


        builder.setNegativeButton(getString(StringResIds.res_Cancel), TimerOptionsDismissListener(this))
        builder.setPositiveButton(getString(StringResIds.res_OK), TimerOptionClickListener(this))

        builder.setView(binding?.root ?: throw IllegalArgumentException("Required value was null."))


        // Each value gets one button, labelled with the number; for example, 15 is passed as "15"
        // to the seconds string.
        numbers.forEach {
            radioButtons.add(
                RadioButton(requireContext()).apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = resources.getDimensionPixelOffset(ResourceIds.m_20)
                    }
                    id = View.generateViewId()
                    setPadding(resources.getDimensionPixelOffset(ResourceIds.m_4), 0, 0, 0)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ResourceIds.f_16))
                    text = getString(StringResIds.res_Duration_Seconds, it.toString())
                    setOnCheckedChangeListener(this@TimerSecondsOptionsDialog)
                }
                    .also {
                        requireNotNull(binding).layoutMainAlternative.addView(it)
                    },
            )
        }


        // A saved index wins over the view model's position, so the user's pick survives
        // recreation; the default is 0 when the key is absent.
        if (savedInstanceState != null) {
            val checkedIndex: Int = savedInstanceState.getInt("CHECKED_INDEX_ALTERNATIVE", 0)
            radioButtons[checkedIndex].isChecked = true
        } else {
            var initialPosition = if (viewModel.timerType == TelephonySettingsVM.TimerType.VOICEMAIL_TIMER) {
                viewModel.voicemailTimerPosition
            } else {
                viewModel.delayTimerPosition
            }

            // A stored position beyond the option list falls back to the last option.
            if (initialPosition >= radioButtons.size) {
                // For example, with 4 buttons and a stored position of 6, the position becomes 3.
                initialPosition = radioButtons.size - 1
            }
            Log.i("TimerSecondsOptionsDialog", "getInitialPosition - initialPosition: $initialPosition")

            radioButtons[initialPosition].isChecked = true
        }


        return requireNotNull(builder.create())
    }


    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for every dismissal, whether the dialog is closed by a button or by cancelling
        // it.
        viewModel.onTimerOptionsDismissed()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key that onCreateDialog reads when the dialog is recreated.
        outState.putInt("CHECKED_INDEX_ALTERNATIVE", getCheckedPosition())
        super.onSaveInstanceState(outState)
    }

}
