/*
 * Shows a call-forwarding picker with radio buttons for voicemail (when allowed), a custom number
 * typed into a text field, and one button for each saved number from the view model. onAttach must
 * build the view-model factory before onCreateDialog first reads the activity-scoped viewModel.
 * All buttons sit in one list, and their position in that list is the index that is saved,
 * restored and read by selectedPosition. onCheckedChanged keeps only one button checked and moves
 * focus and the keyboard to or from the custom field. A text watcher enables OK only for empty or
 * valid input, and every dismissal is reported to the view model.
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
import android.widget.RadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM
import unnamed.CallForwardingClickListener
import unnamed.CallForwardingClickListener2
import unnamed.CallForwardingDialogBinding
import unnamed.ComponentHolder
import unnamed.RadioFocusListener as CustomNumberFocusListener
import unnamed.NumberValidator as PhoneNumberValidator
import unnamed.ResourceIds
import unnamed.ResourceIds2 as StringResIds
import unnamed.TelephonySettingsComponent
import unnamed.ThemedDialogFragment
import unnamed.ViewIds2 as ViewIds
import java.util.ArrayList

class CallForwardingOptionsDialog : ThemedDialogFragment(), CompoundButton.OnCheckedChangeListener {

    private val invalidNumberMessage : String by lazy {
        getString(StringResIds.res_InvalidNumber)
    }
    /**
     * Resolved lazily on first use, which is in the text watcher after dialog has been assigned;
     * reading it before onCreateDialog finishes would fail requireNotNull.
     */
    private val okButton: Button by lazy {
        requireNotNull(dialog).getButton(AlertDialog.BUTTON_POSITIVE)
    }

    private var _binding: CallForwardingDialogBinding? = null
    /**
     * Throws before onCreateDialog inflates the layout and after onDestroy clears it.
     */
    val binding get() = requireNotNull(_binding)

    val viewModel: TelephonySettingsVM by activityViewModels { settingsFactory }
    private var dialog : AlertDialog? = null
    /**
     * Order is voicemail (only when shown), then custom number, then saved numbers in view-model
     * order; this order defines every index used here.
     */
    val radioButtons = ArrayList<RadioButton>()

    private lateinit var settingsFactory: TelephonySettingsVM.Factory

    /**
     * Returns the index of the first checked button, or -1 when none is checked.
     */
    val selectedPosition : Int
        get() {
            @Suppress("LoopToCallChain")
            radioButtons.forEachIndexed { index, radioButton ->
                if (radioButton.isChecked) return index
            }
            return -1
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is stored in a shared holder and built only once, so later attaches reuse
        // it.
        if (ComponentHolder.component == null)
            ComponentHolder.component = TelephonySettingsComponent(context.coreComponent)
        settingsFactory = requireNotNull(ComponentHolder.component).createViewModelFactory()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        _binding = CallForwardingDialogBinding.inflate(LayoutInflater.from(requireContext()))

        builder.setTitle(StringResIds.res_CallForwardingNumberSettingsTitle)
                .setNegativeButton(
                        getString(StringResIds.res_Cancel), CallForwardingClickListener(this)
                )
                .setPositiveButton(
                        getString(StringResIds.res_OK), CallForwardingClickListener2(this)
                )

        builder.setView(binding.root)
        Log.i( TAG, "isVoiceMailAvailable: " + viewModel.isVoiceMailAvailable.value )
        // When voicemail is disabled or unavailable, its button is hidden and left out of the
        // list, so the custom button becomes index 0.
        if (!viewModel.voiceMailDisabled.value && viewModel.isVoiceMailAvailable.value) {
            binding.voiceMailButton.setOnCheckedChangeListener(this)
            radioButtons.add(binding.voiceMailButton)
        } else {
            binding.voiceMailButton.visibility = View.GONE
        }
        binding.customNumberButton.setOnCheckedChangeListener(this)
        radioButtons.add(binding.customNumberButton)

        // Buttons for saved numbers are built in code with generated ids, because onCheckedChanged
        // tells buttons apart by id.
        for (number in viewModel.savedCallForwardingNumbers) {
            val button = RadioButton(
                requireContext()
            )
            val lp = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
            lp.topMargin = resources.getDimensionPixelOffset(
                ResourceIds.m_20
            )
            button.setPadding(resources.getDimensionPixelOffset(
                ResourceIds.m_4
            ), 0, 0, 0)
            button.layoutParams = lp
            button.id = View.generateViewId()
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                ResourceIds.f_16
            ))
            button.text = number
            button.setOnCheckedChangeListener(this)
            radioButtons.add(button)
            binding.optionsContainer.addView(button)
        }

        binding.customNumberInput.onFocusChangeListener = CustomNumberFocusListener(binding.customNumberButton)

        // A missing key reads as 0, and getOrNull makes a saved -1 or an out-of-range index check
        // nothing.
        savedInstanceState?.let {
            // -1 is saved when no option was checked
            radioButtons.getOrNull(savedInstanceState.getInt(CHECKED_INDEX, 0))?.isChecked = true
        } ?: run {
            // With only the custom button present, nothing is preselected. Example: a stored index
            // of 5 with 3 buttons is coerced to 3, which is not below 3, so button 2 is checked.
            if (radioButtons.size > 1) {
                val index = with(viewModel.selectedForwardingIndex.coerceAtMost(radioButtons.size)) {
                    if (this >= radioButtons.size)
                        radioButtons.size - 1
                    else this
                }
                radioButtons[index].isChecked = true
            }
        }

        binding.customNumberInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Empty input keeps OK enabled, while non-empty invalid input shows the error and
                // disables OK until the text is valid again.
                if( !s.isNullOrEmpty() ) {
                    if ( PhoneNumberValidator.isValid(s) ) {
                        binding.customNumberInput.error = null
                        okButton.isEnabled = true
                    } else {
                        binding.customNumberInput.error = invalidNumberMessage
                        okButton.isEnabled = false
                    }
                } else {
                    okButton.isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        dialog =  builder.create()
        return requireNotNull(dialog)
    }

    companion object {
        private const val TAG = "CallForwardingOptionsDialog"
        private const val CHECKED_INDEX = "CHECKED_INDEX"
    }

    /**
     * Unchecking the other buttons calls this listener again with isChecked false, and those calls
     * do nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            radioButtons.forEach {
                if (it.id != buttonView.id) {
                    it.isChecked = false
                }
            }
            if (buttonView.id == ViewIds.custom_number) {
                binding.customNumberInput.requestFocus()
                val systemService = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                // A null or non-InputMethodManager service ends in a ClassCastException instead of
                // a silent skip.
                val imm = systemService as? InputMethodManager
                    ?: throw ClassCastException("Expected value type " + InputMethodManager::class.java.canonicalName +
                            ". Actual is " + systemService?.javaClass?.canonicalName)
                imm.showSoftInput(binding.customNumberInput, InputMethodManager.SHOW_IMPLICIT)
            } else {
                // Focus moves to the container so the custom field gives up focus before the
                // keyboard is hidden using its window token.
                binding.customNumberInput.clearFocus()
                binding.optionsContainer.requestFocus()
                val systemService = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                val imm = systemService as? InputMethodManager
                    ?: throw ClassCastException("Expected value type " + InputMethodManager::class.java.canonicalName +
                            ". Actual is " + systemService?.javaClass?.canonicalName)
                imm.hideSoftInputFromWindow(binding.customNumberInput.windowToken, 0)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores -1 when nothing is checked, which onCreateDialog restores as no selection.
        outState.putInt(CHECKED_INDEX, selectedPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding, so binding must not be read after this point.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including OK, Cancel and back, so the view model is told each
        // time the dialog closes.
        viewModel.onForwardingOptionsDismissed()
    }
}
