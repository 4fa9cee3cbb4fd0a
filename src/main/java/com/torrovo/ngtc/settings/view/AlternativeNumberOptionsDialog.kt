/*
 * Shows an AlertDialog for choosing an alternative phone number. The first radio button is the
 * custom-number option, paired with an edit field. It is followed by one radio button for each
 * previous number held by the activity-scoped TelephonySettingsVM. The buttons sit in a plain
 * container, so onCheckedChanged keeps only one of them checked by unchecking the rest and moves
 * keyboard focus to match the choice. A TextWatcher keeps a leading "+" in the custom field and
 * checks the text with NumberValidator, which sets the field's error and the positive button
 * state. The checked index survives recreation through the saved state, and each dismissal is
 * reported to the view model.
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
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM
import unnamed.AlternativeNumberClickListener2
import unnamed.AlternativeNumberOptionsClickListener
import unnamed.ComponentHolder
import unnamed.ResourceIds as DimenResources
import unnamed.LayoutResources3 as LayoutResources
import unnamed.LayoutViews
import unnamed.NumberValidator
import unnamed.PositiveButtonSupplier
import unnamed.RadioFocusListener
import unnamed.ResourceIds2 as ResourceIds
import unnamed.TelephonySettingsComponent
import unnamed.ThemedDialogFragment
import unnamed.ViewIds2 as ViewIds

/**
 * Dialog displaying a group of radio buttons with the available alternative numbers and a custom number field.
 */

class AlternativeNumberOptionsDialog : ThemedDialogFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Lazy, so the string is resolved only when an invalid number is first flagged.
     */
    private val errorMessage: String by lazy { getString(ResourceIds.res_InvalidNumber) }

    /**
     * Lazy, so the button is fetched on first use inside the text watcher or updateSaveEnabled,
     * not while the fragment is being built.
     */
    private val positiveButton: Button by lazy(PositiveButtonSupplier(this))

    /**
     * The model is shared with the host activity, and the factory must already be set in onAttach
     * before the first access.
     */
    val viewModel: TelephonySettingsVM by activityViewModels {
        viewModelFactory
    }

    /**
     * Yields -1 when no button is checked.
     */
    val checkedIndex: Int get() = radioButtons.indexOfFirst { it.isChecked }
    /**
     * Index 0 is always the custom-number button; the previous numbers follow in view-model order,
     * and this order gives the meaning of the saved and selected indices.
     */
    val radioButtons = mutableListOf<RadioButton>()
    var binding: LayoutViews? = null
    /**
     * Throws once onDestroy has set binding to null, or before onCreateDialog has set it.
     */
    private val _binding get() = requireNotNull(binding)

    /**
     * Set while the watcher rewrites the text itself, so the nested onTextChanged caused by that
     * setText only validates.
     */
    private var isFormatting: Boolean = false

    var alertDialog: AlertDialog? = null
    lateinit var viewModelFactory: TelephonySettingsVM.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (ComponentHolder.component == null) {
            ComponentHolder.component = TelephonySettingsComponent(
                context.coreComponent
            )
        }
        viewModelFactory = requireNotNull(ComponentHolder.component).createViewModelFactory()
    }

    override
    @Suppress("NAME_SHADOWING")
    fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = LayoutInflater.from(requireContext())
        val contentView = inflater.inflate(
                LayoutResources.fragment_alternative_number_options,
                null,
                false
        )
        // Holds the id of the view being looked up, reported if it is missing
        var viewId = ViewIds.custom_number_alternative
        // Same lookup chain as the other settings screen, where viewId always holds the id of the
        // view currently sought, for the error message.
        val radioButton = ViewBindings.findChildViewById<RadioButton>(contentView, viewId)

        if (radioButton != null) {
            viewId = ViewIds.custom_number_field_alternative
            val editText = ViewBindings.findChildViewById<AppCompatEditText>(
                    contentView, viewId)

            if (editText != null) {
                viewId = ViewIds.layout_main_alternative
                val container = ViewBindings.findChildViewById<LinearLayoutCompat>(
                        contentView, viewId)

                if (container != null) {
                    // The root cast throws ClassCastException if the layout root is not a
                    // ScrollView.
                    binding = LayoutViews(
                            contentView as ScrollView,
                            radioButton,
                            editText,
                            container)

                    val title = ResourceIds.res_AlternativePhoneNumberSettingsTitle

                    builder.setTitle(title)

                    val cancel = ResourceIds.res_Cancel
                    builder.setNegativeButton(getString(cancel), AlternativeNumberOptionsClickListener(this))

                    val ok = ResourceIds.res_OK
                    builder.setPositiveButton(getString(ok), AlternativeNumberClickListener2(this))

                    builder.setView(_binding.scrollView)

                    // This shadows the outer radioButton with the same view taken from the
                    // binding, which the NAME_SHADOWING suppression allows.
                    val radioButton = _binding.radioButton
                    radioButton.setOnCheckedChangeListener(this)
                    radioButtons.add(radioButton)

                    // Each button gets its margins, padding and text size in pixels from dimension
                    // resources and is added both to radioButtons and to the visible container.
                    for (item in viewModel.previousAlternativeNumbers) {
                        val container = _binding.container
                        val newButton = RadioButton(requireContext())
                        val params: LinearLayout.LayoutParams = LinearLayoutCompat.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.topMargin = resources.getDimensionPixelOffset(DimenResources.m_20)
                        newButton.setPadding(resources.getDimensionPixelOffset(DimenResources.m_4), 0, 0, 0)
                        newButton.layoutParams = params
                        // A unique generated id is required because onCheckedChanged tells buttons
                        // apart only by id.
                        newButton.id = View.generateViewId()
                        newButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenResources.f_16))
                        newButton.text = item
                        newButton.setOnCheckedChangeListener(this)
                        radioButtons.add(newButton)

                        container.addView(newButton)
                    }

                    _binding.editText.setOnFocusChangeListener(RadioFocusListener(radioButton))

                    // The restored index defaults to 0, the custom option, when the key is absent.
                    if (savedInstanceState != null) {
                        val index = savedInstanceState.getInt(
                                "CHECKED_INDEX_ALTERNATIVE",
                                0
                        )
                        radioButtons[index].isChecked = true
                    } else {
                        val index = viewModel.selectedAlternativeNumberIndex

                        // Out-of-range indices are clamped to the last button. For example, index
                        // 5 with 3 buttons checks index 2.
                        radioButtons[
                                if (index >= radioButtons.size) {
                                    radioButtons.size - 1
                                } else {
                                    index
                                }
                        ].isChecked = true
                    }

                    _binding.editText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                        ) {
                            // Intentionally empty.
                        }

                        override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                        ) {
                            // Clearing the field puts the "+" back and enables the button. The
                            // setText re-enters with "+", which reaches updateSaveEnabled, and
                            // that method leaves a lone "+" alone, so the button stays enabled.
                            if (s.isNullOrEmpty()) {
                                positiveButton.isEnabled = true
                                _binding.editText.setText("+")
                                _binding.editText.setSelection(1)
                            } else {
                                if (s[0] != '+' && !isFormatting) {
                                    isFormatting = true
                                    // Traced cases: "123" becomes "+123". For "1+23", the second
                                    // character is already "+", so the first is dropped, giving
                                    // "+23".
                                    val toReplace = if (s.length == 1 || s[1] != '+') {
                                        "+$s"
                                    } else {
                                        s.substring(1)
                                    }
                                    // This setText calls onTextChanged again. Because isFormatting
                                    // is true and the new text starts with "+", that call only
                                    // validates, and then the result is validated again here.
                                    _binding.editText.setText(toReplace)
                                    _binding.editText.setSelection(toReplace.length)
                                    updateSaveEnabled(NumberValidator.isValid(toReplace))
                                    isFormatting = false
                                } else {
                                    // This runs when no reformat happened here, including inside
                                    // the nested call made while isFormatting is true.
                                    updateSaveEnabled(NumberValidator.isValid(s))
                                }
                            }
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // Intentionally empty.
                        }
                    })
                    // The watcher is attached before showKeyboard runs, so the "+" seeded there
                    // already passes through onTextChanged.
                    alertDialog = builder.create()

                    showKeyboard()
                    return requireNotNull(alertDialog)
                }
            }
        }
        val missingId = contentView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ${missingId}")
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for any dismissal, whether by button, cancel or back.
        viewModel.onAlternativeNumberDialogDismissed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("CHECKED_INDEX_ALTERNATIVE", checkedIndex)
        super.onSaveInstanceState(outState)
    }

    @Suppress("NAME_SHADOWING")
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Unchecking the other buttons fires this listener again with isChecked false, and the
        // false branch is ignored, so there is no recursion.
        if (isChecked) {
            radioButtons.filter {
                it.id != button.id
            }.forEach {
                it.isChecked = false
            }
            // Choosing the custom option focuses the field and shows the keyboard. Any other
            // choice moves focus to the container and hides the keyboard using the field's window
            // token.
            if (button.id == ViewIds.custom_number_alternative) {
                _binding.editText.requestFocus()
                showKeyboard()
            } else {
                _binding.editText.clearFocus()
                _binding.container.requestFocus()
                val systemService = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                // Throws a ClassCastException naming the actual type if the service is not an
                // InputMethodManager.
                val manager = systemService as? InputMethodManager ?: throw ClassCastException(
                        "Expected value type ${InputMethodManager::class.java.canonicalName}" +
                                ". Actual is ${systemService?.javaClass?.canonicalName}"
                )
                manager.hideSoftInputFromWindow(_binding.editText.windowToken, 0)
            }
        }
    }

    private fun showKeyboard() {
        val systemService = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
        val manager = systemService as? InputMethodManager ?: throw ClassCastException(
                "Expected value type ${InputMethodManager::class.java.canonicalName}" +
                        ". Actual is ${systemService?.javaClass?.canonicalName}"
        )
        // SHOW_IMPLICIT marks the keyboard request as implicit rather than forced.
        manager.showSoftInput(_binding.editText, InputMethodManager.SHOW_IMPLICIT)
        val currentText = _binding.editText.text

        // An empty field is seeded with "+" and the cursor is placed after it, so typing starts
        // after the prefix.
        if (currentText.isNullOrEmpty()) {
            _binding.editText.setText("+")
            _binding.editText.setSelection(1)
        }
    }

    /**
     * When the text is exactly "+", neither the error nor the button state changes. So after
     * typing "+12" and deleting back to "+", the state left by the "+1" check stays in place.
     */
    private fun updateSaveEnabled(matches: Boolean) {
        if (matches) {
            if (_binding.editText.text.toString() != "+") {
                _binding.editText.error = null
                positiveButton.isEnabled = true
            }
        } else {
            if (_binding.editText.text.toString() != "+") {
                _binding.editText.error = errorMessage
                positiveButton.isEnabled = false
            }
        }
    }
}
