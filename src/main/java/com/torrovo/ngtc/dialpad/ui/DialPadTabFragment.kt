/*
 * Drives the dial pad screen: it binds the layout, forwards taps and key presses to two view
 * models, and shows what they emit in the digits field, the call button and a contact search list.
 * Input goes one way: listeners pass view ids to the view models, and the answers come back
 * through flows that onViewCreated collects for the life of the view. The typed number is stored
 * in the dial pad view model: onPause saves it and onResume restores it, so it survives a rebuilt
 * view. A call starts through checkIfNumberIsEmergency, but the dial itself only happens when
 * uiFlow emits Done, using the device selected at that moment.
 */
package com.torrovo.ngtc.dialpad.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R.id as DialPadViewIds
import com.torrovo.ngtc.R.layout as LayoutIds
import com.torrovo.ngtc.R.menu as MenuIds
import com.torrovo.ngtc.activecall.view.CallIndicatorFragment
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.dialpad.model.ErrorType
import com.torrovo.ngtc.dialpad.viewmodel.DialPadViewModel
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog
import com.torrovo.ngtc.main.MainSharedVM
import com.torrovo.ngtc.ui.dialpad.DialPadKey
import com.torrovo.ngtc.ui.dialpad.DialPadKeysViewModel
import com.torrovo.ngtc.ui.dialpad.DigitsTextEditText
import kotlinx.coroutines.launch
import unnamed.ApplicationComponent
import unnamed.BaseFragment
import unnamed.ContactLoadState
import unnamed.DrawableIds6 as DrawableIds
import unnamed.FragmentDialpadTabBinding
import unnamed.SearchAdapter
import unnamed.ResourceIds2 as StringResIds
import unnamed.ViewIds4 as ViewIds

/**
 * This is the View side of implementation for the Dialer View, which inflates the layout and responds to user event
 */
class DialPadTabFragment : BaseFragment(),
  DialPadKey.OnPressedListener,
  View.OnClickListener,
  View.OnLongClickListener,
  CallMenuDialogFragment.CallMenuListener,
  EmergencyCallDisclaimerDialog.AcceptListener {

  companion object {
    private const val TAG = "DialPadTabFragment"

    /**
     * Deep link that the search menu item navigates to, used in place of a destination id.
     */
    val searchMenuUri: Uri = Uri.parse("android-app://com.torrovo.ngtc/navDialpadSearchMenu")

    /**
     * Sends a real key event to the digits field, so digits and deletes act at the cursor through
     * the field's own key handling. If the cursor then sits at the end with no selection, it is
     * hidden. Example: "123" with the cursor at 3, then DEL, gives "12" with both selection ends
     * at 2, which equals the length, so the cursor is hidden.
     */
    private fun pressKeyCode(
      fragment: DialPadTabFragment,
      keyCode: Int
    ) {
      fragment.binding.dialpadDigits.apply {
        onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        length().let {
          if (it == selectionStart && it == selectionEnd) {
            isCursorVisible = false
          }
        }
      }
    }
  }

  /**
   * These three factories are set in onAttach, and the view model delegates below read them
   * lazily, so reading any view model before onAttach throws.
   */
  private lateinit var dialPadViewModelFactory: DialPadViewModel.ViewModelFactory
  private lateinit var dialPadKeysViewModelFactory: DialPadKeysViewModel.Factory
  private lateinit var mainSharedVMFactory: MainSharedVM.MainSharedVMFactory
  private var _binding: FragmentDialpadTabBinding? = null

  /**
   * Valid only between onCreateView and onDestroyView; requireNotNull throws outside that window.
   */
  private val binding: FragmentDialpadTabBinding get() = requireNotNull(_binding)
  /**
   * Scoped to the activity, so other screens can post call requests into it.
   */
  private val mainSharedViewModel: MainSharedVM by activityViewModels { mainSharedVMFactory }
  /**
   * Both dial pad view models are scoped to the main activity navigation graph, so they outlive
   * this view and keep the number and device across view rebuilds.
   */
  private val dialPadViewModel: DialPadViewModel by navGraphViewModels(ViewIds.mainActivityGraph) { dialPadViewModelFactory }
  private val dialPadKeysViewModel: DialPadKeysViewModel by navGraphViewModels(ViewIds.mainActivityGraph) { dialPadKeysViewModelFactory }
  /**
   * Lives as long as the fragment and is attached again to each new search list in onViewCreated.
   */
  private val searchAdapter = SearchAdapter()

  /**
   * Sets the call button icon for the device and, except for CELL, mirrors the choice into the
   * shared view model. Any other value, such as VOICE_MAIL or OTHER, shows the WebRTC icon and
   * reports WEB_RTC, but it leaves the dial pad view model's device unchanged.
   */
  private fun handleCallDevice(devices: CallDevices) {
    when (devices) {
      CallDevices.WEB_RTC -> {
        binding.callButton.icon = context?.getDrawable(DrawableIds.ic_telephony_solid)
        mainSharedViewModel.setCallDevice(CallDevices.WEB_RTC)
      }

      CallDevices.DESK_PHONE -> {
        binding.callButton.icon = context?.getDrawable(DrawableIds.ic_deskphone_solid)
        mainSharedViewModel.setCallDevice(CallDevices.DESK_PHONE)
      }

      CallDevices.CELL -> {
        binding.callButton.icon = context?.getDrawable(DrawableIds.ic_alternative_number_solid)
      }

      else -> {
        binding.callButton.icon = context?.getDrawable(DrawableIds.ic_telephony_solid)
        mainSharedViewModel.setCallDevice(CallDevices.WEB_RTC)
      }
    }
  }

  /**
   * Copies the field into the view model and clears pendingNumber first. If the local user's
   * emergencyNumbers contains the exact text, the number goes to the system dialer through
   * ACTION_DIAL. Otherwise the view model starts the call with false, while onAccepted passes
   * true. A null user or list counts as no match. Example: with the list ["112"], "112" opens the
   * dialer and "0112" does not.
   */
  private fun checkIfNumberIsEmergency() {

    dialPadViewModel.apply {
      dialedNumber = binding.dialpadDigits.text.toString()
      pendingNumber = ""
      Log.i("DialPadViewModel", "checkIfNumberIsEmergency: ${localUser.value?.emergencyNumbers}")
      if (localUser.value?.emergencyNumbers?.contains(dialedNumber) == true) {
        val intent =
          Intent(Intent.ACTION_DIAL, Uri.parse("tel:${binding.dialpadDigits.text.toString()}"))
        startActivity(intent)
      } else {
        dialPadViewModel.startOutgoingCallIfPossible(false)
      }
    }
  }

  /**
   * Resizes the text to fit between the initial and minimum sizes, then moves the cursor to the
   * end so the next key press appends.
   */
  private fun restoreDialedNumber() {
    binding.dialpadDigits.apply {
      setText(dialPadViewModel.dialedNumber)
      resizeText(initialTextSize, minTextSize)
      clearFocus()
      setSelection(length(), length())
    }
  }

  /**
   * Takes a string resource id; requireContext throws if the fragment is detached.
   */
  private fun showMessage(message: Int) {
    Toast.makeText(
      requireContext(),
      message,
      Toast.LENGTH_LONG
    ).show()
  }

  /**
   * Checks the stored device against the flags in callButtonStateFlow. CELL without
   * isAlternativeNumber, or DESK_PHONE without isDeskPhone, falls back to WEB_RTC before the icon
   * is updated. Example: a saved DESK_PHONE with isDeskPhone false becomes WEB_RTC and shows the
   * telephony icon. It runs on resume and on every button state change.
   */
  private fun updateSelectedDevice() {
    val dialPadViewModel = this.dialPadViewModel
    val deviceLiveData = dialPadViewModel.callDevice
    val statusLiveData = dialPadViewModel.callButtonStateFlow

    if (deviceLiveData.value == CallDevices.CELL && !statusLiveData.value.isAlternativeNumber) {
      deviceLiveData.value = CallDevices.WEB_RTC
    }
    if (deviceLiveData.value == CallDevices.DESK_PHONE && !statusLiveData.value.isDeskPhone) {
      deviceLiveData.value = CallDevices.WEB_RTC
    }

    handleCallDevice(deviceLiveData.value)
  }

  private fun updateCallButtonState(enabled: Boolean) {
    // A disabled button is drawn at half opacity as well as turned off, so it visibly greys out.
    val alpha = if (enabled) 1f else 0.5f

    binding.callButton.apply {
      isEnabled = enabled
      this.alpha = alpha
    }
  }

  /**
   * Called when the user accepts the disclaimer dialog, which is shown on a Loading emission; it
   * starts the call again with true.
   */
  override fun onAccepted() {
    dialPadViewModel.startOutgoingCallIfPossible(true)
  }

  /**
   * The three chooser handlers do the same three steps: set the device in the dial pad view model,
   * store it with saveCallDevice, and mirror it into the shared view model.
   */
  override fun onDeskPhoneClicked() {
    Log.u(TAG, "onDeskphone")
    dialPadViewModel.setCallDevice(CallDevices.DESK_PHONE)
    dialPadViewModel.saveCallDevice(CallDevices.DESK_PHONE)
    mainSharedViewModel.setCallDevice(CallDevices.DESK_PHONE)
  }

  override fun onUnifyPhoneClicked() {
    Log.u(TAG, "onUnifyPhone")
    dialPadViewModel.setCallDevice(CallDevices.WEB_RTC)
    dialPadViewModel.saveCallDevice(CallDevices.WEB_RTC)
    mainSharedViewModel.setCallDevice(CallDevices.WEB_RTC)
  }

  override fun onAlternativeNumberClicked() {
    Log.u(TAG, "onAlternativeNumber")
    dialPadViewModel.setCallDevice(CallDevices.CELL)
    dialPadViewModel.saveCallDevice(CallDevices.CELL)
    mainSharedViewModel.setCallDevice(CallDevices.CELL)
  }

  /**
   * The component's factories are wrapped before any view model delegate can be read.
   * coreComponent must be an ApplicationComponent, or the cast throws.
   */
  override fun onAttach(context: Context) {
    (context.coreComponent as ApplicationComponent).apply {
      this@DialPadTabFragment.dialPadViewModelFactory = DialPadViewModel.ViewModelFactory(this.dialPadViewModelFactory)
      this@DialPadTabFragment.dialPadKeysViewModelFactory = DialPadKeysViewModel.Factory(this.dialPadKeysViewModelFactory)
      mainSharedVMFactory = MainSharedVM.MainSharedVMFactory(mainSharedVmFactory)
    }
    super.onAttach(context)
  }

  /**
   * Every click goes to both view models by view id. Their reactions come back on clickFlow and
   * keyEventsFlow, which onViewCreated collects.
   */
  override fun onClick(view: View) {
    dialPadViewModel.onButtonClick(view.id)
    dialPadKeysViewModel.handleClick(view.id)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Without this call, onCreateOptionsMenu is never invoked.
    setHasOptionsMenu(true)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(MenuIds.menu_dialpad_fragment, menu)
    // If the menu has no search item, no listener is attached.
    menu.findItem(ViewIds.action_search)?.setOnMenuItemClickListener(SearchMenuClickListener(this))

    super.onCreateOptionsMenu(menu, inflater)
  }

  /**
   * Navigates to searchMenuUri with an empty anim block, so no custom transition is set, and
   * returns true to mark the click as handled.
   */
  private class SearchMenuClickListener(private val fragment: Fragment) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
      fragment.findNavController()
        .navigate(searchMenuUri, navOptions { anim {} })
      return true
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated without a parent. Each required id is checked before bind builds the binding, so a
    // layout without one fails right away with a NullPointerException that names the missing
    // resource.
    _binding = inflater.inflate(LayoutIds.fragment_dialpad_tab, null, false).let { rootView ->

      fun missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

      // Required views throw when absent; the optional ones may be null.
      val bottomDivider = ViewBindings.findChildViewById<View>(rootView, ViewIds.bottom_divider)
        ?: missingView(ViewIds.bottom_divider)
      val callButton = ViewBindings.findChildViewById<MaterialButton>(rootView, ViewIds.call_button)
        ?: missingView(ViewIds.call_button)
      ViewBindings.findChildViewById<FragmentContainerView>(rootView, ViewIds.callIndicatorContainer)
        ?: missingView(ViewIds.callIndicatorContainer)
      ViewBindings.findChildViewById<FragmentContainerView>(rootView, ViewIds.callIndicatorContainer2)
      val callMenu = ViewBindings.findChildViewById<TextView>(rootView, ViewIds.callMenu)
        ?: missingView(ViewIds.callMenu)
      ViewBindings.findChildViewById<Guideline>(rootView, ViewIds.centerGuideline)
      val deleteButton = ViewBindings.findChildViewById<ImageButton>(rootView, ViewIds.delete_button)
        ?: missingView(ViewIds.delete_button)
      val dialpad = ViewBindings.findChildViewById<View>(rootView, ViewIds.dialpad)
        ?: missingView(ViewIds.dialpad)
      val dialpadDigits = ViewBindings.findChildViewById<DigitsTextEditText>(rootView, ViewIds.dialpadDigits)
        ?: missingView(ViewIds.dialpadDigits)
      ViewBindings.findChildViewById<FrameLayout>(rootView, ViewIds.digits_container)
        ?: missingView(ViewIds.digits_container)
      val searchList = ViewBindings.findChildViewById<RecyclerView>(rootView, ViewIds.search_list)
        ?: missingView(ViewIds.search_list)
      val topDivider = ViewBindings.findChildViewById<View>(rootView, ViewIds.topDivider)

      return@let FragmentDialpadTabBinding.bind(rootView)
    }

    return binding.root
  }

  /**
   * The reference is dropped after super, so the old views can be released; any binding access
   * after this throws.
   */
  override fun onDestroyView() {
    Log.i(TAG, "onDestroyView")
    super.onDestroyView()
    _binding = null
  }

  override fun onLongClick(view: View): Boolean {
    // The dial pad view model gets the long press first, and the keys view model only if that
    // returns false. Returning true consumes the event, so no click follows it.
    return dialPadViewModel.onLongClick(view.id) || dialPadKeysViewModel.handleLongClick(view.id)
  }

  /**
   * Saves the typed text so onResume can restore it, even if the view is recreated in between.
   */
  override fun onPause() {
    Log.i(TAG, "onPause")
    super.onPause()
    dialPadViewModel.apply {
      dialedNumber = binding.dialpadDigits.text.toString()
      pendingNumber = ""
    }
  }

  override fun onResume() {
    Log.i(TAG, "onResume")
    super.onResume()

    restoreDialedNumber()

    dialPadViewModel.callManager.updateCanDial()

    // Runs after the number is restored, and checks a device stored earlier against the current
    // button state.
    updateSelectedDevice()

    with(CallIndicatorFragment.Launcher) { addTo(ViewIds.callIndicatorContainer) }
  }

  override fun onStop() {
    Log.i(TAG, "onStop")
    super.onStop()

    // Moves focus off the digits field while the screen is stopped.
    binding.callButton.requestFocus()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    Log.i(TAG, "onViewCreated")
    super.onViewCreated(view, savedInstanceState)
    val dialPadDigits = binding.dialpadDigits

    // Handles call requests from other screens: the number is copied in and shown, an optional
    // device title is mapped to a device, and shouldCall dials through the same path as the call
    // button.
    viewLifecycleOwner.lifecycleScope.launch {
      mainSharedViewModel.callRequests.collect {
        when (it) {
          is MainSharedVM.MainSharedVMEvent.PhoneCallRequest -> it.apply {
            dialPadViewModel.apply {
              dialedNumber = phoneNumber
              pendingNumber = ""
            }
            // Has to run before checkIfNumberIsEmergency, which reads the number back from the
            // field. Without it, the old text would overwrite dialedNumber.
            restoreDialedNumber()

            // Matches the title against each device's title. An unknown title maps to null and
            // leaves the current device unchanged.
            device?.let { title ->
              when (title) {
                CallDevices.WEB_RTC.title -> CallDevices.WEB_RTC
                CallDevices.DESK_PHONE.title -> CallDevices.DESK_PHONE
                CallDevices.CELL.title -> CallDevices.CELL
                CallDevices.VOICE_MAIL.title -> CallDevices.VOICE_MAIL
                CallDevices.OTHER.title -> CallDevices.OTHER
                else -> null
              }?.let { callDevice ->
                dialPadViewModel.setCallDevice(callDevice)
              }
            }

            if (shouldCall) {
              checkIfNumberIsEmergency()
            }
          }
        }
      }
    }

    // A delete tap becomes a DEL key press. A tap on the digits field shows the cursor only when
    // there is text to edit.
    viewLifecycleOwner.lifecycleScope.launch {
      dialPadViewModel.clickFlow.collect {
        when (it) {
          DialPadViewModel.ButtonEvent.DeleteButtonEvent -> {
            pressKeyCode(this@DialPadTabFragment, KeyEvent.KEYCODE_DEL)
          }
          DialPadViewModel.ButtonEvent.DigitsButtonEvent -> {
            if (dialPadDigits.length() != 0) {
              dialPadDigits.isCursorVisible = true
            }
          }
        }
      }
    }


    viewLifecycleOwner.lifecycleScope.launch {
      // Each key code the keys view model emits is typed into the field as a key press.
      dialPadKeysViewModel.keyEventsFlow.collect { keyCode ->
        pressKeyCode(this@DialPadTabFragment, keyCode)
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // A long press on delete clears the whole number; a long press on the digits field shows the
      // cursor.
      dialPadViewModel.longClickFlow.collect {
        when (it) {
          DialPadViewModel.LongClickEvent.DeleteLongClickEvent -> { binding.dialpadDigits.text?.clear() }
          DialPadViewModel.LongClickEvent.DigitsLongClickEvent -> { dialPadDigits.isCursorVisible = true }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // One flow carries search results, errors, the disclaimer prompt, the go-ahead to dial and
      // the reset.
      dialPadViewModel.uiFlow.collect {
        it.apply {

          when (this@apply) {
            is ContactLoadState.Success -> {
              // The adapter's own list is replaced in place, so the whole list is redrawn with
              // notifyDataSetChanged.
              searchAdapter.items.apply {
                clear()
                addAll(contacts)
              }
              searchAdapter.notifyDataSetChanged()
            }
            is ContactLoadState.Error -> {
              // Each error type maps to its own long toast.
              when (errorType) {
                ErrorType.BLANK_NUMBER -> showMessage(StringResIds.res_DialNumber)
                ErrorType.INVALID_NUMBER -> showMessage(StringResIds.res_InvalidNumber)
                ErrorType.UNABLE_MAKE_FIRST_CALL -> showMessage(StringResIds.res_FailedCall)
                ErrorType.UNABLE_MAKE_SECOND_CALL -> showMessage(StringResIds.res_UnableToMakeNewCallDesc)
                ErrorType.UNABLE_MAKE_THIRD_CALL -> showMessage(StringResIds.res_CannotInitiateThirdPhoneCall)
                ErrorType.OTHER -> showMessage(StringResIds.res_UnexpectedError)
              }

            }
            is ContactLoadState.Loading -> {
              // The tag check keeps repeated Loading emissions from stacking dialogs. The state
              // check is needed because showing a dialog after the state is saved throws
              // IllegalStateException.
              if (childFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") == null &&
                !childFragmentManager.isStateSaved
              ) {
                EmergencyCallDisclaimerDialog().show(childFragmentManager, "EmergencyCallDisclaimerDialog")
              }
            }
            is ContactLoadState.Done -> {
              // Dials with the device selected at this moment. WEB_RTC and any device not listed
              // start an in-app call that needs the activity. DESK_PHONE and CELL go through
              // dialFromDevice. Each branch passes dialedNumber and pendingNumber, then clears the
              // number.
              val requireActivity= requireActivity()
              dialPadViewModel.apply {
                when (callDevice.value) {
                  CallDevices.WEB_RTC -> {
                    callManager.startCall(requireActivity, dialedNumber, pendingNumber)
                    onClearNumber()
                  }

                  CallDevices.DESK_PHONE -> {
                    callManager.dialFromDevice(CallDevices.DESK_PHONE, dialedNumber, pendingNumber)
                    onClearNumber()
                  }

                  CallDevices.CELL -> {
                    callManager.dialFromDevice(CallDevices.CELL, dialedNumber, pendingNumber)
                    onClearNumber()
                  }
                  else -> {
                    callManager.startCall(requireActivity, dialedNumber, pendingNumber)
                    onClearNumber()
                  }
                }
              }
            }
            is ContactLoadState.Idle -> {
              // Idle resets the field to empty.
              binding.dialpadDigits.text?.clear()
            }
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // Mirrors the view model's enabled flag onto the call button.
      dialPadViewModel.isCallButtonEnabled.collect {
        updateCallButtonState(it)
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // A new state can allow or remove devices, so the chooser's visibility and the selected
      // device are both checked again.
      dialPadViewModel.callButtonStateFlow.collect { state ->
        binding.callMenu.visibility =
          if (state.callMenuVisible) View.VISIBLE else View.GONE
        updateSelectedDevice()
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // Updates the icon, and through handleCallDevice the shared view model, for each device
      // emitted.
      dialPadViewModel.callDeviceFlow.collect {
        handleCallDevice(it)
      }
    }

    // The map keys are view ids, converted with toInt. Ids with no view in this layout are
    // skipped. Only key 0 also gets a long-press listener.
    dialPadKeysViewModel.keyCodeMap.keys.forEach {
      view.findViewById<DialPadKey>(it.toInt())?.apply {
        setOnClickListener(this@DialPadTabFragment)
        if (id == DialPadViewIds.dialpad_key_0) {
          setOnLongClickListener(this@DialPadTabFragment)
        }
      }
    }

    // Starts with the cursor hidden; taps and long presses on the field reach the view models like
    // any other view.
    dialPadDigits.apply {
      isCursorVisible = false
      setOnClickListener(this@DialPadTabFragment)
      setOnLongClickListener(this@DialPadTabFragment)
    }

    binding.deleteButton.apply {
      setOnClickListener(this@DialPadTabFragment)
      setOnLongClickListener(this@DialPadTabFragment)
    }

    binding.searchList.adapter = searchAdapter
    dialPadViewModel.onViewCreated()

    // Every call button tap goes through the emergency check before any dial.
    binding.callButton.setOnClickListener { checkIfNumberIsEmergency() }

    // Attaches the call indicator here as well as in onResume.
    with(CallIndicatorFragment.Launcher) { addTo(ViewIds.callIndicatorContainer) }

    // The chooser offers the desk phone and the alternative number as far as the server allows them.
    binding.callMenu.setOnClickListener {
      // Reads the current state when tapped and passes the visibility flags as arguments. This
      // fragment implements CallMenuListener, and its three handlers above save the chosen device.
      val state = dialPadViewModel.callButtonStateFlow.value
      CallMenuDialogFragment().apply {
        arguments = bundleOf(CallMenuDialogFragment.IS_DESKPHONE_VISIBLE to state.isDeskPhone, CallMenuDialogFragment.IS_ALTERNATIVE_NUMBER_VISIBLE to state.isAlternativeNumber)
      }.show(childFragmentManager, null)
    }
  }
}
