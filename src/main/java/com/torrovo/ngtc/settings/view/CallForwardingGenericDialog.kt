/*
 * Shows a dialog for picking a call forwarding target from radio buttons: an optional voicemail
 * option, a custom number option tied to a text field, and one button per stored number for the
 * forwarding type held in CallForwardingViewModel. onAttach has to run first, because it builds
 * the factories that the activity-scoped view models read when onCreateDialog first touches them.
 * Every button goes into radioButtons in creation order, and onCheckedChanged unchecks the rest,
 * so one choice stays checked even across separate containers. The position in that list is saved
 * and restored across recreation, and live validation of the custom field turns the OK button on
 * or off.
 */
package com.torrovo.ngtc.settings.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels

import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.settings.viewmodel.CallForwardingViewModel
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM

import unnamed.CallForwardingDialogBinding
import unnamed.CallForwardingDialogClickListener
import unnamed.CallForwardingDialogListener
import unnamed.ButtonFocusChangeListener
import unnamed.ComponentHolder
import unnamed.ResourceIds as DimenIds
import unnamed.NumberValidator
import unnamed.ResourceIds2
import unnamed.TelephonySettingsComponent
import unnamed.ThemedDialogFragment
import unnamed.ViewIds2 as ViewIds

/**
 * Acts as the check listener of every option button, so that one callback can enforce the single
 * selection.
 */
class CallForwardingGenericDialog : ThemedDialogFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateDialog and cleared in onDestroy, so requireBinding throws outside that span.
     */
    private var binding: CallForwardingDialogBinding? = null

    val requireBinding: CallForwardingDialogBinding
        get() = requireNotNull(binding)

    private var dialog: AlertDialog? = null
    /**
     * The factory lambda runs only when the view model is first created, which is why
     * callForwardingFactory must be assigned in onAttach beforehand.
     */
    private val callForwardingViewModelLazy = activityViewModels<CallForwardingViewModel> {
        requireNotNull(callForwardingFactory)
    }
    private var callForwardingFactory: CallForwardingViewModel.ViewModelFactory? = null

    val callForwardingViewModel: CallForwardingViewModel
        get() = callForwardingViewModelLazy.value

    private val telephonySettingsViewModelLazy = activityViewModels<TelephonySettingsVM> {
        requireNotNull(telephonySettingsFactory)
    }

    private var telephonySettingsFactory: TelephonySettingsVM.Factory ? = null
    /**
     * Index 0 is voicemail, 1 is the custom number, and stored numbers follow in order; these
     * indices are what gets saved and matched against optionPosition.
     */
    val radioButtons: MutableList<RadioButton> = mutableListOf()
    private val invalidNumberMessageLazy = lazy {
        getString(com.torrovo.ngtc.R.string.res_CallForwardingInvalidNumber)
    }
    /**
     * Caches the first result, so it must not be read before builder.create assigns dialog; only
     * the text watcher reads it, after the dialog exists.
     */
    private val positiveButtonLazy = lazy {
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE) as Button
    }
    private var options = ArrayList<String>()

    /**
     * Gives -1 when no button is checked.
     */
    val checkedIndex:Int
        get(){
           return radioButtons.indexOfFirst { it.isChecked }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component lives in a shared holder and is built only by the first fragment that
        // attaches.
        if (ComponentHolder.component == null) {
            ComponentHolder.component = TelephonySettingsComponent(context.coreComponent)
        }
        val c = requireNotNull(ComponentHolder.component)

        callForwardingFactory = CallForwardingViewModel.ViewModelFactory(c.telephonyOptionsFactory)
        telephonySettingsFactory = c.createViewModelFactory()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity)
        // An unrecognised type leaves options empty, leaving only the voicemail and custom number
        // choices.
        when (callForwardingViewModel.selectedType) {
            "NoAnswer" -> this.options = callForwardingViewModel.noAnswerNumbers
            "Busy" -> this.options = callForwardingViewModel.busyNumbers
            "Immediate" -> this.options = callForwardingViewModel.immediateNumbers
            else -> {}
        }

        binding = CallForwardingDialogBinding.inflate(LayoutInflater.from(requireContext()))

        builder.setTitle(ResourceIds2.res_CallForwardingNumberSettingsTitle)
        builder.setNegativeButton(
            getString(ResourceIds2.res_Cancel),
            CallForwardingDialogListener(this)
        )
        builder.setPositiveButton(
            getString(ResourceIds2.res_OK),
            CallForwardingDialogClickListener(this)
        )
        builder.setView(requireBinding.root)

        val voiceMailOption = requireBinding.voiceMailButton
        voiceMailOption.setOnCheckedChangeListener(this)
        // Added even when hidden below, so the custom number stays at index 1 whether or not
        // voicemail is offered.
        radioButtons.add(voiceMailOption)

        Log.i("CallForwardingGenericDialog","isVoiceMailAvailable: ${telephonySettingsViewModelLazy.value.voiceMailATCEnabled.value}")
        if (telephonySettingsViewModelLazy.value.voiceMailATCEnabled.value) {
            voiceMailOption.visibility = View.VISIBLE
            voiceMailOption.isEnabled = true
        } else {
            requireBinding.voiceMailButton.visibility = View.GONE
            requireBinding.voiceMailButton.isEnabled = false
        }


        val fixedOption = requireBinding.customNumberButton
        fixedOption.setOnCheckedChangeListener(this)
        radioButtons.add(fixedOption)

        // Each stored number gets its own button with a generated id, so that onCheckedChanged can
        // tell it apart from the others by id.
        for (option in options) {
            val radioGroup = requireBinding.optionsContainer
            val radioButton = RadioButton(requireContext());
            val params: LinearLayout.LayoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = resources.getDimensionPixelOffset(DimenIds.m_20)
            radioButton.setPadding(resources.getDimensionPixelOffset(DimenIds.m_4),0,0,0)
            radioButton.layoutParams = params
            radioButton.id = View.generateViewId()
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenIds.f_16))
            radioButton.text = option
            radioButton.setOnCheckedChangeListener(this)
            radioButtons.add(radioButton)
            radioGroup.addView(radioButton)
        }

        Log.i("CallForwardingGenericDialog", "onCreateDialog: buttons = ${radioButtons}")

        val customNumberOption = requireBinding.customNumberInput
        customNumberOption.onFocusChangeListener = ButtonFocusChangeListener(fixedOption)

        // A restored index points into the same layout; with two stored numbers the list holds 4
        // buttons, and a saved 3 rechecks the second stored number.
        if (savedInstanceState != null) {
            val index = savedInstanceState.getInt("CHECKED_INDEX", 0)
            radioButtons[index].isChecked = true
        } else {
            // A position past the end falls back to the last button; with 4 buttons,
            // optionPosition 5 checks index 3.
            val optionPosition = callForwardingViewModel.optionPosition
            val checkedButton =
                radioButtons[if (optionPosition < radioButtons.count()) optionPosition else radioButtons.lastIndex]
            checkedButton.isChecked = true
        }

        customNumberOption.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field leaves OK enabled, so clearing a bad entry re-enables
                // confirmation.
                if (s.isNullOrEmpty()) {
                    positiveButtonLazy.value.isEnabled = true
                } else {
                    if (NumberValidator.isValid(s)) {
                        requireBinding.customNumberInput.error = null
                        positiveButtonLazy.value.isEnabled = true
                    } else {
                        requireBinding.customNumberInput.error = invalidNumberMessageLazy.value
                        positiveButtonLazy.value.isEnabled = false
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Kept in the field because positiveButtonLazy looks up the OK button through it.
        dialog = builder.create()
        return requireNotNull(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view binding when the fragment is destroyed; requireBinding fails from then
        // on.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        Log.i("CallForwardingGenericDialog", "onDismiss")
        super.onDismiss(dialog)
        // Tells the view model after the base dismissal has run, whichever button or back action
        // closed the dialog.
        callForwardingViewModel.onCallForwardingOptionsDialogDismiss()
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        Log.i("CallForwardingGenericDialog", "onCheckedChanged $isChecked")
        if (isChecked) {
            // Unchecking the others calls this listener again with isChecked false, which the
            // outer check ignores, so there is no recursion.
            radioButtons.filter { e -> e.id != compoundButton.id }.forEach { e -> e.isChecked = false}

            // the number input keeps focus and keyboard only while the custom number option is checked
            if(compoundButton.id == ViewIds.custom_number) {
                requireBinding.customNumberInput.requestFocus()
                val systemService = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                // If the system service is not an InputMethodManager, the thrown
                // ClassCastException names the actual type.
                val imm = systemService as? InputMethodManager
                    ?: throw ClassCastException(
                        "Expected value type ${InputMethodManager::class.java.canonicalName}. Actual is ${systemService?.javaClass?.canonicalName}"
                    )
                imm.showSoftInput(requireBinding.customNumberInput, InputMethodManager.SHOW_IMPLICIT)
            } else {
                requireBinding.customNumberInput.clearFocus()
                // Focus moves to the options container so the input loses it before the keyboard
                // is hidden.
                requireBinding.optionsContainer.requestFocus()
                val systemService = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                val imm = systemService as? InputMethodManager
                    ?: throw ClassCastException(
                        "Expected value type ${InputMethodManager::class.java.canonicalName}. Actual is ${systemService?.javaClass?.canonicalName}"
                    )
                imm.hideSoftInputFromWindow(requireBinding.customNumberInput.windowToken,0)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before super so that the index is in the bundle handed back to onCreateDialog; it
        // is -1 if nothing is checked.
        val index = checkedIndex
        outState.putInt("CHECKED_INDEX", index)
        super.onSaveInstanceState(outState)
    }
}
