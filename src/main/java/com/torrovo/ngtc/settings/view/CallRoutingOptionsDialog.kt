/*
 * Shows a dialog where the user picks how incoming calls are routed, using radio buttons from an
 * inflated layout that is bound by hand. onAttach gets the view model factory from a shared
 * component holder. onCreateDialog binds the views, fills them from the view model's current
 * values, then keeps them in step by collecting two view model flows while the lifecycle is at
 * least CREATED. updateOptions decides which options are shown or enabled and reapplies the
 * selected type through updateRoutingType. Pressing OK writes the choice back to the view model,
 * and the binding is cleared in onDestroy.
 */
package com.torrovo.ngtc.settings.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.callrouting.CallRoutingType
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM
import kotlinx.coroutines.launch
import unnamed.CallRoutingOptionsData as CallRoutingOptions
import unnamed.ComponentHolder
import unnamed.FragmentCallRoutingOptionsBinding
import unnamed.LayoutResources3 as LayoutResources
import unnamed.ResourceIds2 as ResourceIds
import unnamed.TelephonySettingsComponent
import unnamed.ThemedDialogFragment
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import unnamed.ViewIds2 as ViewIds

class CallRoutingOptionsDialog : ThemedDialogFragment() {

  /**
   * The view model is shared with the host activity and built lazily with viewModelFactory, so
   * onAttach must set the factory before onCreateDialog first reads viewModel.
   */
  private val viewModel by activityViewModels<TelephonySettingsVM> { viewModelFactory }

  private var alertDialog: AlertDialog? = null
  /**
   * Set in onCreateDialog and nulled in onDestroy; the helpers use requireNotNull, so calling them
   * outside that window throws.
   */
  private var binding: FragmentCallRoutingOptionsBinding? = null

  /**
   * Provide TelephonySettingsVM.Factory
   */
  lateinit var viewModelFactory: TelephonySettingsVM.Factory

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    Log.i(TAG, "onCreateDialog")
    val alertDialogBuilder = AlertDialog.Builder(activity)
    val view = LayoutInflater.from(requireContext())
      .inflate(LayoutResources.fragment_call_routing_options, null, false)

    // bind the inflated layout, failing on the first missing view
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Each lookup casts to a nullable type and fails through missingView, so a missing view stops
    // the dialog with the resource name in the message instead of a later null dereference.
    val alternativeNumber = ViewBindingUtils.findChildViewById<View>(view, ViewIds.alternative_number) as RadioButton?
      ?: missingView(ViewIds.alternative_number)
    val defaultRouting = ViewBindingUtils.findChildViewById<View>(view, ViewIds.default_routing) as RadioButton?
      ?: missingView(ViewIds.default_routing)
    val deskPhone = ViewBindingUtils.findChildViewById<View>(view, ViewIds.desk_phone) as RadioButton?
      ?: missingView(ViewIds.desk_phone)
    val groupRoutingOptions = ViewBindingUtils.findChildViewById<View>(view, ViewIds.group_routing_options) as RadioGroup?
      ?: missingView(ViewIds.group_routing_options)
    // This container is only checked for presence; the binding does not keep it.
    ViewBindingUtils.findChildViewById<View>(view, ViewIds.layout_main) as LinearLayoutCompat?
      ?: missingView(ViewIds.layout_main)
    val other = ViewBindingUtils.findChildViewById<View>(view, ViewIds.other) as RadioButton?
      ?: missingView(ViewIds.other)
    val unifyPhoneClient = ViewBindingUtils.findChildViewById<View>(view, ViewIds.unify_phone_client) as RadioButton?
      ?: missingView(ViewIds.unify_phone_client)
    val voicemail = ViewBindingUtils.findChildViewById<View>(view, ViewIds.voicemail) as RadioButton?
      ?: missingView(ViewIds.voicemail)
    // The layout root must be a ScrollView, or this cast throws.
    binding = FragmentCallRoutingOptionsBinding(
      view as ScrollView,
      alternativeNumber,
      defaultRouting,
      deskPhone,
      groupRoutingOptions,
      other,
      unifyPhoneClient,
      voicemail
    )

    alertDialogBuilder.setTitle(ResourceIds.res_IncomingCallRoutingSettingsTitle)
    alertDialogBuilder.setNegativeButton(getString(ResourceIds.res_Cancel)) {_, _ ->
      // do nothing, just dismiss
    }
    // The two number setters receive the current text of the desk phone and alternative number
    // radio buttons. The routing type comes from the checked button id; when nothing is checked
    // (id -1), or the default routing button is checked, the else branch gives DEFAULT_ROUTING.
    alertDialogBuilder.setPositiveButton(getString(ResourceIds.res_OK)) { _, _ ->
        viewModel.setOtherNumber(binding!!.alternativeNumber.text.toString())
        viewModel.setDeskPhoneNumber(binding!!.deskPhone.text.toString())
        viewModel.setCallRoutingType(
          when (binding!!.groupRoutingOptions.checkedRadioButtonId) {
            ViewIds.desk_phone -> CallRoutingType.DESK_PHONE
            ViewIds.unify_phone_client -> CallRoutingType.CLIENT
            ViewIds.alternative_number -> CallRoutingType.ALTERNATIVE_NUMBER
            ViewIds.other -> CallRoutingType.OTHER
            ViewIds.voicemail -> CallRoutingType.VOICEMAIL
            else -> CallRoutingType.DEFAULT_ROUTING
          }
        )
    }
    alertDialogBuilder.setView(requireNotNull(binding).root)

    // Seeds the views from the current state values so the dialog is correct before either flow
    // emits; updateOptions already reapplies the routing type, and the next line sets it again.
    updateOptions(viewModel.callRoutingOptionsState.value)
    updateRoutingType(viewModel.callRoutingType.value)

    alertDialog = alertDialogBuilder.create()

    // Each collector runs while the fragment is at least CREATED and stops once the lifecycle
    // drops below that state.
    lifecycleScope.launch {
      viewModel.callRoutingOptionsState.flowWithLifecycle(
        lifecycle,
        Lifecycle.State.CREATED
      ).collect(::updateOptions)
    }
    lifecycleScope.launch {
      viewModel.callRoutingType.flowWithLifecycle(
        lifecycle,
        Lifecycle.State.CREATED
      ).collect(::updateRoutingType)
    }

    return requireNotNull(alertDialog)
  }

  /**
   * The group is cleared first so only the button for the new type ends up checked.
   */
  private fun updateRoutingType(result: CallRoutingType) {
    with(requireNotNull(binding)) {
      groupRoutingOptions.clearCheck()
      when (result) {
        CallRoutingType.DESK_PHONE -> deskPhone.isChecked = true
        CallRoutingType.ALTERNATIVE_NUMBER -> alternativeNumber.isChecked = true
        CallRoutingType.CLIENT -> unifyPhoneClient.isChecked = true
        CallRoutingType.DEFAULT_ROUTING -> defaultRouting.isChecked = true
        CallRoutingType.OTHER -> other.isChecked = true
        CallRoutingType.VOICEMAIL -> voicemail.isChecked = true
      }
    }
  }

  /**
   * Each nullable flag works the same way: null hides the option, and true or false shows it
   * enabled or disabled. For example, deskPhoneEnabled = false leaves the desk phone option
   * visible but greyed out.
   */
  private fun updateOptions(result: CallRoutingOptions) {
    with(requireNotNull(binding)) {
      // refresh checked state
      updateRoutingType(viewModel.callRoutingType.value)
      result.deskPhoneEnabled.let {
        if (it == null) {
          deskPhone.visibility = View.GONE
        } else {
          deskPhone.visibility = View.VISIBLE
          deskPhone.isEnabled = it
        }
      }
      result.alternativeNumberEnabled.let {
        // The alternative number option is also hidden whenever enrolledFlow is true, whatever its
        // flag says.
        if (it == null || viewModel.enrolledFlow.value) {
          alternativeNumber.visibility = View.GONE
        } else {
          alternativeNumber.visibility = View.VISIBLE
          alternativeNumber.isEnabled = it
        }
      }
      result.clientEnabled.let {
        if (it == null) {
          unifyPhoneClient.visibility = View.GONE
        } else {
          unifyPhoneClient.visibility = View.VISIBLE
          unifyPhoneClient.isEnabled = it
        }
      }
      result.defaultRoutingEnabled.let {
        if (it == null) {
          defaultRouting.visibility = View.GONE
        } else {
          defaultRouting.visibility = View.VISIBLE
          defaultRouting.isEnabled = it
        }
      }
      result.voicemailEnabled.let {
        if (it == null) {
          voicemail.visibility = View.GONE
        } else {
          voicemail.visibility = View.VISIBLE
          voicemail.isEnabled = it
          // Builds the voicemail label from the base string plus an optional named string
          // resource. With the base "Voicemail" and a resolved "Mailbox", the label is "Voicemail
          // (Mailbox)". If the two strings are equal, only one is shown. If the name is null or
          // empty, the base string is used alone.
          voicemail.text = resources.getString(ResourceIds.res_Voicemail).let { voicemailText ->
            val resourceName = result.voicemailResourceName
            if (resourceName.isNullOrEmpty()) {
              return@let voicemailText
            }
            with(resources.getIdentifier(resourceName, "string", context?.packageName)) {
              // getIdentifier returns 0 when no string with that name exists in the package, so
              // the base label is kept.
              if (this == 0) {
                Log.w(TAG, "resource not found $resourceName")
                return@let voicemailText
              }
              try {
                val resolved = resources.getString(this)
                if (resolved == voicemailText) {
                  resolved
                } else {
                  voicemailText + " (" + resolved + ")"
                }
              } catch (e: Exception) {
                Log.e(TAG, "error resource $resourceName")
                voicemailText
              }
            }
          }
        }
      }
      result.otherEnabled.let {
        if (it == null) {
          other.visibility = View.GONE
        } else {
          other.visibility = View.VISIBLE
          other.isEnabled = it
        }
      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The telephony settings component is created once in ComponentHolder and reused by later
    // attaches; only the factory is fetched each time.
    ComponentHolder.run {
      if (component == null) {
        component = TelephonySettingsComponent(context.coreComponent)
      }
      this@CallRoutingOptionsDialog.viewModelFactory = requireNotNull(component).createViewModelFactory()
    }
  }

  override fun onDestroy() {
    Log.i(TAG, "onDestroy")
    super.onDestroy()
    // Drops the view references so the destroyed dialog's views are not kept alive.
    binding = null
  }

  companion object {
    private const val TAG = "CallRoutingOptionsDialog"
  }
}
