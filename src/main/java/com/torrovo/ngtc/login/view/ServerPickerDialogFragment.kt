/*
 * A dialog that lets the user pick a server, with a custom-server radio button tied to a text
 * field. onAttach picks the listener first, then onCreateDialog inflates the layout, checks its
 * required children, builds the binding and wires the radio button to onCheckedChanged. The OK
 * button goes to a RadioChoiceListener built with this fragment. onStart recolors the buttons, and
 * onDestroyView drops the binding and the button list, so binding may only be read between
 * onCreateDialog and onDestroyView.
 */
package com.torrovo.ngtc.login.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings as ChildViewFinder
import com.torrovo.ngtc.R.id as ViewIds7
import com.torrovo.ngtc.R.layout as LayoutIds2
import unnamed.ArrayResources
import unnamed.ColorRes
import unnamed.ContactFormViews
import unnamed.NoOpClickListener
import unnamed.RadioButtonFocusListener
import unnamed.RadioChoiceListener
import unnamed.ResourceIds2
import unnamed.ThemedDialogFragment

class ServerPickerDialogFragment : ThemedDialogFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateDialog and cleared in onDestroyView; while it is null, binding throws
     * IllegalArgumentException from requireNotNull.
     */
    private var _binding: ContactFormViews? = null
    val binding: ContactFormViews
        get() = requireNotNull(_binding)
    private var alertDialog: AlertDialog? = null
    /**
     * Buttons under the one-checked-at-a-time rule of onCheckedChanged; filled in onCreateDialog
     * and emptied in onDestroyView.
     */
    val radioButtons = ArrayList<RadioButton>()

    /**
     * Stays null when neither the parent fragment nor the host context implements
     * ServerSelectionListener.
     */
    var listener: ServerSelectionListener? = null

    interface ServerSelectionListener {
        fun onServerSelected(server: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so it wins even when the host activity also
        // implements the interface.
        if (parentFragment is ServerSelectionListener) {
            listener = (parentFragment as ServerSelectionListener)
        } else if (context is ServerSelectionListener) {
            listener = context
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only check events act; unchecking a button does nothing here.
        if (isChecked) {
            // Buttons are compared by id, and every other registered button is unchecked, so at
            // most one stays checked.
            val filter = radioButtons.filter { it.id != buttonView.id }
            filter.forEach {
                it.isChecked = false
            }

            // Choosing the custom server focuses the text field and asks for the soft keyboard;
            // any other choice clears that focus, parks it on the layout and hides the keyboard.
            if (buttonView.id == ViewIds7.customServer) {
                binding.editText.requestFocus()
                val systemService = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                // A null or wrongly typed system service ends in a ClassCastException that names
                // the actual class.
                val inputMethodManager = systemService as? InputMethodManager
                        ?: throw ClassCastException("Expected value type ${InputMethodManager::class.java.canonicalName}. Actual is ${systemService?.javaClass?.canonicalName}")
                inputMethodManager.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
            } else {
                binding.editText.clearFocus()
                binding.layout.requestFocus()
                val systemService = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                val inputMethodManager = systemService as? InputMethodManager
                        ?: throw ClassCastException("Expected value type ${InputMethodManager::class.java.canonicalName}. Actual is ${systemService?.javaClass?.canonicalName}")
                inputMethodManager.hideSoftInputFromWindow(binding.editText.windowToken, 0)
            }
        }
    }

    /**
     * Resolved on first read and cached; it casts dialog, so the first read must come after the
     * dialog exists.
     */
    private val positiveButton: Button by lazy {
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = LayoutInflater.from(requireContext())
        // Inflated with no parent, so the returned view is the layout's own root, later cast to
        // ScrollView.
        val view = inflater.inflate(LayoutIds2.debug_dialog_server_picker, null, false)
        // Every child view of the layout is required
        val radioButton = ChildViewFinder.findChildViewById<RadioButton>(view, ViewIds7.customServer)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds7.customServer))
        val editText = ChildViewFinder.findChildViewById<AppCompatEditText>(view, ViewIds7.customServerField)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds7.customServerField))
        val layoutMain = ChildViewFinder.findChildViewById<LinearLayoutCompat>(view, ViewIds7.layout_main)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds7.layout_main))
        // Throws ClassCastException if the layout root is not a ScrollView.
        _binding = ContactFormViews(view as ScrollView, radioButton, editText, layoutMain)

        builder.setTitle("Enter server name")
                .setNegativeButton(getString(ResourceIds2.res_Cancel), NoOpClickListener())
                .setPositiveButton(getString(ResourceIds2.res_OK), RadioChoiceListener(this))
                .setView(binding.root)

        val array = requireContext().resources.getStringArray(ArrayResources.servers)

        // Only the custom-server button is registered, with this fragment as its checked-change
        // listener.
        radioButtons.run {
            add(binding.radioButton.apply {
                setOnCheckedChangeListener(this@ServerPickerDialogFragment)
            })
        }

        binding.editText.onFocusChangeListener = RadioButtonFocusListener(binding.radioButton)

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit; once the field is empty the positive button is enabled, and
                // by then the dialog exists for the lazy lookup.
                if (s.isNullOrEmpty()) positiveButton.isEnabled = true
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Kept in alertDialog and also returned to the framework as this fragment's dialog.
        alertDialog = builder.create()
        return requireNotNull(alertDialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Clearing the list keeps buttons from the destroyed view out of the next onCreateDialog.
        radioButtons.clear()
    }

    override fun onStart() {
        super.onStart()
        // Buttons are read here, once the dialog is started; a null dialog leaves both null and
        // nothing is recolored.
        val positiveButton = (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_POSITIVE)
        val negativeButton = (dialog as AlertDialog?)?.getButton(AlertDialog.BUTTON_NEGATIVE)
        // One color is applied to both buttons.
        val color = requireContext().getColor(ColorRes.alertDialog_button_primary)

        positiveButton?.apply {
            setTextColor(color)
        }
        negativeButton?.apply {
            setTextColor(color)
        }
    }
}
