/*
 * Runs the in-call screen. onAttach builds the view-model factories from a shared injector
 * component. onViewCreated then collects three flows from ActiveCallViewModel: one-off UI events,
 * full screen-state snapshots and pull-call statistics. It renders them onto the view binding and
 * sends taps back to the view model, its call manager or the activity-scoped SharedCallViewModel.
 * On first creation the CALL_ACTION_KEY argument decides how the call starts: dialing after the
 * Bluetooth and call permission checks, opening an existing call, or deferring a notification
 * dial. The keypad and the more-options dialog are child fragments found by tag, and back presses
 * close the keypad before the activity is left.
 */
package com.torrovo.ngtc.activecall.view

import unnamed.AlternativePushClickListener
import unnamed.ActiveCallViewModelFactory2
import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.ngtc.R
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.viewmodel.ActiveCallViewModel
import com.torrovo.ngtc.activecall.viewmodel.PullRemoteCallViewModel
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModel
import com.torrovo.ngtc.callindicator.CallIndicatorType
import kotlinx.coroutines.launch
import unnamed.FragmentActiveCallBinding as ActiveCallBinding
import unnamed.ActiveCallInjector
import unnamed.BaseFragment
import unnamed.CallParameters
import unnamed.ViewState
import dagger.internal.Preconditions
import unnamed.PermissionRationaleListener
import unnamed.PermissionUtil

/**
 * Implements the bottom-dialog, permission-rationale and push-to-device listener interfaces, so
 * those dialogs call back into this fragment; the callbacks at the end of the class forward to the
 * view models or rewire the push button.
 */
class ActiveCallFragment : BaseFragment(), CallBottomDialogFragment.CallBottomListener, PermissionRationaleListener,
    PushToDeviceDialog.Listener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every later access uses ?., so flow
     * collectors and animator callbacks that fire after the view is gone do nothing. The two !!
     * uses in the state collector sit inside its try block.
     */
    private var binding: ActiveCallBinding? = null
    /**
     * These lateinit factories are assigned in onAttach. The lazy view-model delegates below must
     * not be read before then, or the unset factory throws UninitializedPropertyAccessException.
     */
    lateinit var activeCallViewModelFactory: ActiveCallViewModel.ViewModelFactory
    lateinit var pullRemoteCallViewModelFactory: PullRemoteCallViewModel.Factory
    lateinit var avatarLoader: AvatarLoader
    lateinit var sharedCallViewModelFactory: SharedCallViewModel.Factory.AssistedFactory

    /**
     * Lazy because requireActivity() only works once the fragment is attached; the first read
     * happens in onCreate.
     */
    private val onBackPressedDispatcher by lazy { requireActivity().onBackPressedDispatcher }
    /**
     * Fragment-scoped, so the view model survives configuration changes with this fragment; the
     * factory lambda only runs when the instance is first created.
     */
    internal val activeCallViewModel by viewModels<ActiveCallViewModel> { activeCallViewModelFactory }
    private val pullRemoteCallViewModel by viewModels<PullRemoteCallViewModel> { pullRemoteCallViewModelFactory }
    /**
     * Activity-scoped and shared with the other screens of the same activity. The factory, with
     * CallAction.NONE and fixed CallParameters, only runs if the activity holds no instance yet,
     * so whichever screen creates it first decides its parameters.
     */
    private val sharedCallViewModel by activityViewModels<SharedCallViewModel> { sharedCallViewModelFactory.create(CallAction.NONE, CallParameters("", false, "", null)) }

    /**
     * Callback for the multi-permission request (call, phone state, audio). It dials only when
     * every permission is granted. If any is refused, nothing happens and no call is placed.
     */
    private val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
            val allGranted = PermissionUtil.areAllAccepted(permissions)
            if (allGranted)
                activeCallViewModel.dial(numberLazy.orEmpty(), displayNameLazy)
        }

    /**
     * Used only for the single BLUETOOTH_CONNECT request. Whether it is granted or not, the dial
     * goes through the call-permission check in dialWithPermission.
     */
    private val permissionRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            dialWithPermission(numberLazy, displayNameLazy)
        }

    /**
     * Read once from the arguments and cached. It is null when the key is absent, and the dial
     * calls turn null into an empty number through orEmpty.
     */
    private val numberLazy: String? by lazy { arguments?.getString("CALL_NUMBER_KEY") }
    private val displayNameLazy: String? by lazy { arguments?.getString("CALL_NAME_KEY") }

    /**
     * The tag names which rationale was accepted. CallLogTag launches the three call permissions
     * and BluetoothTag launches the single Bluetooth request. Any other tag is ignored.
     */
    override fun onPermissionRationaleAccepted(dialogTag: String) {
        if (dialogTag == "CallLogTag")
            permissionsLauncher.launch(
                arrayOf(
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.RECORD_AUDIO
                )
            )
        else if (dialogTag == "BluetoothTag")
            permissionRequestLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
    }

    /**
     * Declining the call rationale finishes the activity, because no call can be placed. Declining
     * the Bluetooth rationale still goes on to the call-permission check, so dialing does not
     * depend on Bluetooth.
     */
    override fun onPermissionRationaleDismissed(dialogTag: String) {
        if (dialogTag == "CallLogTag") {
            requireActivity().finish()
        } else if (dialogTag == "BluetoothTag")
            dialWithPermission(numberLazy, displayNameLazy)
    }

    /**
     * The injector component is created only when ActiveCallInjector.component is still null, then
     * reused. All factories are taken from it here, so they are ready before onCreate or any
     * view-model delegate runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (ActiveCallInjector.component == null) {
            val coreComponent = context.coreComponent
            ActiveCallInjector.component = ActiveCallViewModelFactory2(coreComponent)
        }
        val component = requireNotNull(ActiveCallInjector.component)
        activeCallViewModelFactory = ActiveCallViewModel.ViewModelFactory(component.activeCallController)
        pullRemoteCallViewModelFactory =
            PullRemoteCallViewModel.Factory(component.callStateTracker)
        val avatarLoader = component.coreComponent.getAvatarLoader()
        // Preconditions.checkNotNull throws NullPointerException if the core component gives no
        // loader, so a missing loader fails at attach time rather than when an avatar is drawn.
        Preconditions.checkNotNull(avatarLoader)
        this.avatarLoader = avatarLoader
        // The cast throws ClassCastException if the component's instance is not a
        // SharedCallViewModel AssistedFactory.
        sharedCallViewModelFactory =
            component.activeCallViewModel.instance as SharedCallViewModel.Factory.AssistedFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is only enabled while
        // the fragment is started and is removed when it is destroyed. System back takes the same
        // path as the toolbar arrow.
        onBackPressedDispatcher.addCallback(this) {
            handleBackPress(false)
        }
    }

    /**
     * The statistics icon is shown only while a local call is active; the state and statistics
     * collectors keep updating its visibility afterwards.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.active_call_toolbar_menu, menu)
        menu.findItem(R.id.callStatisticsIcon).isVisible = activeCallViewModel.isLocalCallActive()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_active_call, container, false)
        // Kept so later callbacks can reach the views; bind looks up the child views of the
        // already-inflated root by id.
        binding = ActiveCallBinding.bind(rootView)
        return rootView
    }

    /**
     * Besides dropping the binding, this removes the view model's pending init task from its main
     * handler, so that task does not run after this view is gone.
     */
    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        super.onDestroyView()
        binding = null
        val runnable = activeCallViewModel.initHandlerTask
        if (runnable != null) {
            activeCallViewModel.mainHandler.removeCallbacks(runnable)
        }
    }

    /**
     * Asks the view model to recompute the screen state on every resume; the result arrives
     * through the uiStateShared collector in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        activeCallViewModel.updateScreenState()
    }

    @Suppress("OnlyBracesOverStatement")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // The navigation arrow and system back both call handleBackPress(false), which closes an
        // open keypad before leaving.
        binding?.toolbar?.setNavigationOnClickListener { handleBackPress(false) }
        // Only the statistics item has an action, but every item click returns true so it counts
        // as handled.
        binding?.toolbar?.setOnMenuItemClickListener { item ->
            Log.i(TAG, "menu item: ${item.itemId}")
            if (item.itemId == R.id.callStatisticsIcon) sharedCallViewModel.showCallStatistics()
            true
        }

        // All three collectors run in the view lifecycle scope. They are cancelled when the view
        // is destroyed, and a recreated view starts new ones.
        viewLifecycleOwner.lifecycleScope.launch {
            activeCallViewModel.uiEventsShared.collect {
                // The view model's events are ViewState cases (ActiveCallViewModel and its
                // collectors say what each carries): Enabled the open keypad, Count a message,
                // Active the call menu, Idle a held call, Loading mute, Selected the speaker,
                // Paused the end of the call, Reset/Empty the call indicator, Dismissed new call,
                // Hidden hold, Pair the push targets, Stopped a transfer that needs a target,
                // Cleared the participants, Focused hang-up, Pressed more, Visible the keypad
                // control, Muted reconnecting and Locked pull.
                when (it) {
                    is ViewState.Enabled -> setDialpadVisible(it.value, true)
                    is ViewState.Count -> Toast.makeText(requireContext(), it.value, Toast.LENGTH_LONG).show()
                    is ViewState.Active -> showCallBottomDialog(it.value)
                    is ViewState.Idle -> {
                        // Acts only if the more-options dialog is currently shown: its option view
                        // is dimmed to 0.3 alpha and made non-clickable. If another fragment type
                        // holds that tag, the cast throws ClassCastException.
                        val dialog = childFragmentManager.findFragmentByTag("CallBottomDialogFragment")
                        if (dialog != null) {
                            val bottomDialog = dialog as? CallBottomDialogFragment
                                ?: throw ClassCastException(
                                    "Expected value type ${CallBottomDialogFragment::class.java.canonicalName}. Actual is ${dialog.javaClass.canonicalName}"
                                )
                            bottomDialog.requireBinding.optionView.run {
                                alpha = 0.3f
                                isEnabled = false
                                isClickable = false
                            }
                        }
                    }
                    is ViewState.Loading -> setMuteSelected(it.value)
                    is ViewState.Selected -> setSpeakerSelected(it.value)
                    is ViewState.Paused -> handleBackPress(true)
                    is ViewState.Reset -> showCallIndicator()
                    is ViewState.Empty -> {
                        Log.i(TAG, "handleHideCallIndicator()")
                        binding?.callIndicatorContainer?.isVisible = false
                    }
                    is ViewState.Dismissed ->
                        setControlViewEnabled(binding?.controlNewCall, binding?.labelNewCall, it.value)
                    is ViewState.Hidden ->
                        setControlViewEnabled(binding?.controlHold, binding?.labelHold, it.value)
                    is ViewState.Pair -> {
                        // Example: desk phone true and alternative false shows the push button
                        // with the desk icon and hides the push menu. Both true shows the button
                        // with the desk icon and also the menu. Both false hides both.
                        val deskPhoneVisible = it.first
                        val alternativeNumberVisible = it.second
                        binding?.callPushToPreferedDevice?.isVisible = deskPhoneVisible || alternativeNumberVisible
                        binding?.pushMenu?.isVisible = deskPhoneVisible && alternativeNumberVisible
                        if (deskPhoneVisible) {
                            binding?.callPushToPreferedDevice?.setIconResource(R.drawable.ic_deskphone_solid)
                            binding?.callPushToPreferedDevice?.setOnClickListener {
                                activeCallViewModel.callManager.pushCallToDesk()
                            }
                        } else if (alternativeNumberVisible) {
                            binding?.callPushToPreferedDevice?.setIconResource(R.drawable.ic_alternative_number_solid)
                            // The alternative-number listener is given this fragment so the click
                            // can work with it.
                            binding?.callPushToPreferedDevice?.setOnClickListener(AlternativePushClickListener(this@ActiveCallFragment))
                        }
                    }
                    is ViewState.Stopped -> sharedCallViewModel.openTransferCurrentCallScreen()
                    is ViewState.Cleared -> sharedCallViewModel.showParticipants(activeCallViewModel.uiStateShared.value.isRemote == true)
                    is ViewState.Focused -> {
                        if (it.value) {
                            binding?.callTerminate?.alpha = 1f
                            binding?.callTerminate?.isEnabled = true
                        } else {
                            binding?.callTerminate?.alpha = 0.3f
                            binding?.callTerminate?.isEnabled = false
                        }
                    }
                    is ViewState.Pressed ->
                        setControlViewEnabled(binding?.controlMore, binding?.labelMore, it.value)
                    is ViewState.Visible ->
                        setControlViewEnabled(binding?.controlDialpad, binding?.labelDialpad, it.value)
                    is ViewState.Muted -> {
                        // The event value shows or hides the indicator layout, while its text and
                        // icon are always set to the reconnecting ones.
                        binding?.rootTelephonyIndicator?.findViewById<View>(R.id.indicatorLayout)?.isVisible = it.value
                        binding?.rootTelephonyIndicator?.findViewById<TextView>(R.id.indicatorText)?.text =
                            resources.getString(R.string.res_Reconnecting)
                        binding?.rootTelephonyIndicator?.findViewById<android.widget.ImageView>(R.id.indicatorIcon)?.setImageResource(R.drawable.ic_reconnecting)
                    }
                    is ViewState.Locked -> {
                        binding?.callPull?.isVisible = it.value
                    }
                    // The other view states are not the call screen's.
                    else -> {}
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is a full snapshot, and every field is written again rather than
            // diffed. Some views are also written by the event collector, such as the terminate
            // button by Focused or hold and new call by Hidden and Dismissed. For those views,
            // whichever collector runs last wins.
            activeCallViewModel.uiStateShared.collect {
                // Any exception while rendering is caught and logged, so one bad state does not
                // end the collector and later emissions still render. The !! on the avatar view
                // throws into this block if the binding is null.
                try {
                    Log.i(TAG, "setScreenState: $it")
                    binding?.activeCallNumber?.text = it.callTitle
                    // Merged calls get the merge icon on the left of the number. A 0 clears that
                    // side otherwise, and the other three sides are always cleared.
                    binding?.activeCallNumber?.setCompoundDrawablesWithIntrinsicBounds(
                        if (it.isMergedCall) R.drawable.ic_merge_call else 0,
                        0,
                        0,
                        0
                    )
                    // A network avatar is loaded only for a single peer with a picture. Merged
                    // calls always go through loadAvatar with isMergedCall set.
                    if (it.callPeerUser.hasAvatarPicture && !it.isMergedCall) {
                        Log.i(TAG, "Glide avatar: ${it.callPeerUser.avatarLarge}")
                        avatarLoader.loadAvatarFromNetwork(
                            it.callPeerUser,
                            it.userAvatarInfo.avatarSize,
                            it.callPeerUser.avatarLarge,
                            binding?.activeCallAvatar!!
                        )
                    } else {
                        Log.i(TAG, "Default avatar")
                        avatarLoader.loadAvatar(
                            it.userAvatarInfo,
                            binding?.activeCallAvatar!!,
                            it.isMergedCall
                        )
                    }
                    Log.i(TAG, "activeCallName: ${it.callPeerUserName}")
                    Log.i(TAG, "activeCallName: ${it.callPeerUser.displayName}")
                    binding?.activeCallName?.isVisible = true
                    // For a remote call, remoCalltitle shows when not held and remoCallHeldtitle
                    // when held, so exactly one of them is visible. activeCallTitle shows only for
                    // a local call that is not yet established.
                    binding?.activeCallTitle?.isVisible = !it.isCallEstablished && (it.isRemote != true)
                    binding?.remoCalltitle?.isVisible = it.isRemote == true && !it.isHoldState
                    binding?.remoCallHeldtitle?.isVisible = it.isRemote == true && it.isHoldState
                    binding?.callForwardedIcon?.isVisible = it.isForwardedTitleVisible
                    binding?.callForwardedTitle?.isVisible = it.isForwardedTitleVisible
                    binding?.callForwardedTitle?.text = it.forwardedName

                    // The redirection type's enum name is compared as a string below.
                    val icon = it.redirectingUser?.redirectionType?.name

                    // Only the callPickedUp type changes the forwarded icon; for any other type
                    // the icon keeps whatever drawable it already had.
                    if (icon == "callPickedUp") {
                        binding?.callForwardedIcon?.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_call_indicator_pick_up
                            )
                        )
                    }

                    // The same color goes to the root, the backdrop and the toolbar, so the whole
                    // screen shares one background.
                    binding?.activeCallRoot?.setBackgroundColor(it.screenColors.backgroundColor)
                    binding?.backgroundView?.setBackgroundColor(it.screenColors.backgroundColor)
                    binding?.toolbar?.setBackgroundColor(it.screenColors.backgroundColor)

                    // All six round controls take the state's background and icon tints, so the
                    // colors follow the state on every emission.
                    binding?.controlMute?.backgroundTintList = it.screenColors.controlBackgroundTintList
                    binding?.controlDialpad?.backgroundTintList = it.screenColors.controlBackgroundTintList
                    binding?.controlSpeaker?.backgroundTintList = it.screenColors.controlBackgroundTintList
                    binding?.controlHold?.backgroundTintList = it.screenColors.controlBackgroundTintList
                    binding?.controlMore?.backgroundTintList = it.screenColors.controlBackgroundTintList
                    binding?.controlNewCall?.backgroundTintList = it.screenColors.controlBackgroundTintList

                    binding?.controlMute?.iconTint = it.screenColors.controlIconTintList
                    binding?.controlDialpad?.iconTint = it.screenColors.controlIconTintList
                    binding?.controlSpeaker?.iconTint = it.screenColors.controlIconTintList
                    binding?.controlHold?.iconTint = it.screenColors.controlIconTintList
                    binding?.controlMore?.iconTint = it.screenColors.controlIconTintList
                    binding?.controlNewCall?.iconTint = it.screenColors.controlIconTintList

                    // Hold and new-call enablement are reset from the state on every emission,
                    // overwriting earlier Hidden and Dismissed events.
                    setControlViewEnabled(binding?.controlHold, binding?.labelHold, it.isHoldOnEnabled)
                    setControlViewEnabled(binding?.controlNewCall, binding?.labelNewCall, it.isNewCallEnabled)

                    // The same rule as the Pair event: the push button is shown if either push
                    // target is available.
                    binding?.callPushToPreferedDevice?.isVisible =
                        it.isPushToDeskVisible || it.isPushToAlternativeVisible

                    val isMoreEnabled = activeCallViewModel.canManageCalls
                    binding?.activeCallName?.text = it.callPeerUserName
                    // While not established, and unless a second call is ongoing with current
                    // state Delivered, only the title is updated. Otherwise the keypad and the
                    // More selection are synced to the state. That else case covers an established
                    // call, or a second call whose current state is Delivered.
                    if (!it.isCallEstablished && (!activeCallViewModel.callManager.isSecondCallOngoing ||
                                activeCallViewModel.callManager.currentCallState != CallStateEnum.Delivered)
                    ) {
                        binding?.activeCallTitle?.text = it.callTitle
                    } else {
                        Log.i(TAG, "second call outgoing = ${activeCallViewModel.callManager.isSecondCallOngoing}")
                        Log.i(TAG, "setControlViewEnabled: labelMore = $isMoreEnabled")
                        // Passing animate=false never adds a DialpadFragment; it only moves the
                        // guideline, swaps the icon and toggles the hangup button.
                        setDialpadVisible(it.isDialPadSelected, false)
                        showCallBottomDialog(it.isMoreSelected)
                    }

                    // Mute and speaker are re-enabled on every state; for a remote call,
                    // setButtonsVisibilityForRemoteCall disables them again further down.
                    setViewEnabled(binding?.controlMute, true)
                    setViewEnabled(binding?.labelMute, true)
                    setViewEnabled(binding?.controlSpeaker, true)
                    setViewEnabled(binding?.labelSpeaker, true)

                    setMuteSelected(it.isMuteSelected)
                    setSpeakerSelected(it.isSpeakerSelected)

                    binding?.controlHold?.isSelected = it.isHoldState
                    // The Holding label needs both isHoldState and isHoldOnSelected; otherwise its
                    // text is cleared and it is removed from layout with GONE.
                    if (it.isHoldState && it.isHoldOnSelected) {
                        binding?.state?.run {
                            setText(R.string.res_Holding)
                            visibility = View.VISIBLE
                        }
                    } else {
                        binding?.state?.run {
                            text = ""
                            visibility = View.GONE
                        }
                    }

                    Log.i(TAG, "is Hangup button disabled = ${it.isTerminateCallButtonDisabled}")
                    if (it.isTerminateCallButtonDisabled) {
                        binding?.callTerminate?.alpha = 0.3f
                        binding?.callTerminate?.isEnabled = false
                    } else {
                        binding?.callTerminate?.alpha = 1f
                        binding?.callTerminate?.isEnabled = true
                    }

                    // The timer counts from timerBase and runs only for an established local call;
                    // it is hidden otherwise, including for every remote call.
                    if (it.isCallEstablished && it.isRemote != true) {
                        binding?.activeCallTimer?.base = it.timerBase
                        binding?.activeCallTimer?.start()
                        binding?.activeCallTimer?.visibility = View.VISIBLE
                    } else {
                        binding?.activeCallTimer?.visibility = View.GONE
                    }

                    // Remote calls never show statistics; local calls show them only while the
                    // view model reports the local call active.
                    binding?.toolbar?.menu?.findItem(R.id.callStatisticsIcon)?.isVisible =
                        if (it.isRemote == true) false else activeCallViewModel.isLocalCallActive()

                    // Controls are made visible again whenever new call is not visible, then
                    // hidden for an inactive remote call. Example: remote and inactive gives all
                    // controls GONE. Remote and active gives visible controls with mute and
                    // speaker disabled. A local call gives visible controls.
                    if (binding?.controlNewCall?.visibility != View.VISIBLE) {
                        setCallControlsVisible(true)
                    }
                    if (it.isRemote == true && !it.isRemoteCallActive) {
                        setCallControlsVisible(false)
                    } else if (it.isRemote == true) {
                        setButtonsVisibilityForRemoteCall(it.isHoldState)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, e.cause?.message)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each statistics event checks again whether the local call is active and picks the
            // quality icon. A value outside 0..3 leaves the icon unchanged.
            activeCallViewModel.pullCallEventsShared.collect {
                Log.i(TAG, "updateCallStatistics")
                binding?.toolbar?.menu?.findItem(R.id.callStatisticsIcon)?.isVisible =
                    activeCallViewModel.isLocalCallActive()
                // quality levels 0..3 map to poor, low, medium and high
                when (it.overallQuality.value) {
                    0 -> binding?.toolbar?.menu?.findItem(R.id.callStatisticsIcon)
                        ?.setIcon(R.drawable.ic_call_quality_indicator_poor)
                    1 -> binding?.toolbar?.menu?.findItem(R.id.callStatisticsIcon)
                        ?.setIcon(R.drawable.ic_call_quality_indicator_low)
                    2 -> binding?.toolbar?.menu?.findItem(R.id.callStatisticsIcon)
                        ?.setIcon(R.drawable.ic_call_quality_indicator_medium)
                    3 -> binding?.toolbar?.menu?.findItem(R.id.callStatisticsIcon)
                        ?.setIcon(R.drawable.ic_call_quality_indicator_high)
                }
            }
        }

        // The fragment cannot start without arguments; requireNotNull throws
        // IllegalArgumentException with this message.
        val arguments = requireNotNull(this.arguments) { "Arguments must be not null for ActiveCallFragment" }
        // A missing call id becomes an empty string, which is passed on for INITIATED_CALL and
        // ANSWERED_CALL.
        val callId = arguments.getString("CALL_ID_KEY") ?: ""
        // A missing action defaults to NONE's code, which CallAction.from maps back to NONE.
        val action = CallAction.from(arguments.getInt("CALL_ACTION_KEY", CallAction.NONE.action))

        // Each control and its label share the same action, so tapping either has the same effect.
        // callPull is nullable in the binding and is only wired when the layout has it.
        binding?.run {
            controlMute.setOnClickListener {
                // Mute is toggled on the call manager for the current call id; the icon only
                // changes when a Loading event or a new state reports it.
                activeCallViewModel.callManager.toggleMuteCall(activeCallViewModel.callManager.currentCallId)
            }
            controlDialpad.setOnClickListener {
                activeCallViewModel.onDialPad()
            }
            controlSpeaker.setOnClickListener {
                toggleSpeaker()
            }
            controlHold.setOnClickListener {
                handleHold()
            }
            controlNewCall.setOnClickListener {
                sharedCallViewModel.openNewCallScreen()
            }
            controlMore.setOnClickListener {
                showCallBottomDialog(true)
            }
            labelMute.setOnClickListener {
                activeCallViewModel.callManager.toggleMuteCall(activeCallViewModel.callManager.currentCallId)
            }
            labelDialpad.setOnClickListener {
                activeCallViewModel.onDialPad()
            }
            labelSpeaker.setOnClickListener {
                toggleSpeaker()
            }
            labelHold.setOnClickListener {
                handleHold()
            }
            labelNewCall.setOnClickListener {
                sharedCallViewModel.openNewCallScreen()
            }
            labelMore.setOnClickListener {
                showCallBottomDialog(true)
            }
            callTerminate.setOnClickListener {
                activeCallViewModel.onTerminateCall()
            }
            activeCallName.setOnClickListener {
                activeCallViewModel.onCallNamePressed()
            }
            callPull?.setOnClickListener {
                pullRemoteCallViewModel.pullCall(activeCallViewModel.callManager.currentCallId)
            }
        }

        // Runs only on first creation. After a restore the call was already started, so the action
        // is not replayed.
        if (savedInstanceState == null) {
            when (action) {
                CallAction.OUTGOING_CALL -> {
                    // From Android 12 (API S) on, BLUETOOTH_CONNECT is a runtime permission. If it
                    // is missing, its rationale or request comes first, and every outcome ends in
                    // dialWithPermission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtil.hasBluetoothConnectPermission(
                            requireContext()
                        )
                    ) {
                        PermissionUtil.requestPermission(
                            "BluetoothTag", this, permissionRequestLauncher,
                            Manifest.permission.BLUETOOTH_CONNECT, R.string.res_ResourceUsageDescriptionBluetoothPeripheral
                        )
                    } else {
                        dialWithPermission(numberLazy, displayNameLazy)
                    }
                }

                CallAction.OUTGOING_CALL_FROM_NOTIFICATION -> {
                    // Dials at once only when the number is not empty, telephony is available and
                    // no cellular call is in progress. Otherwise the activity and the number
                    // (empty if null) are kept on the view model as a pending call notification.
                    val number = numberLazy
                    Log.d("ActiveCallViewModel", "create call notification")
                    if (!number.isNullOrEmpty() &&
                        activeCallViewModel.telephonyConnectivityManager.isTelephonyAvailable.value &&
                        !activeCallViewModel.cellularCallManager.isOnCall
                    ) {
                        activeCallViewModel.dial(number, null)
                    } else {
                        activeCallViewModel.pendingCallNotification =
                            ActiveCallViewModel.CallNotificationObject(activity, number ?: "")
                    }
                }

                CallAction.INITIATED_CALL -> {
                    activeCallViewModel.openInitiatedCall(callId)
                }

                CallAction.ANSWERED_CALL -> {
                    activeCallViewModel.openAnsweredCall(callId)
                }

                else -> {}
            }

            // Resets the action in the arguments bundle, so the start action is not repeated if
            // the fragment is recreated from it.
            arguments.putInt("CALL_ACTION_KEY", CallAction.NONE.action)
            // With more than one current call the call indicator fragment is shown; with one or
            // none its container is hidden.
            if (activeCallViewModel.callManager.currentCalls.size > 1) {
                showCallIndicator()
            } else {
                Log.i(TAG, "handleHideCallIndicator()")
                binding?.callIndicatorContainer?.isVisible = false
            }
        }
        // The push menu starts hidden on every view creation; only the Pair event with both
        // targets shows it.
        binding?.pushMenu?.isVisible = false
        binding?.pushMenu?.setOnClickListener {
            activeCallViewModel.onMore()
        }
    }

    /**
     * Passing true always leaves the screen. If this activity is the task root, the main activity
     * is first opened as a new task, then this activity finishes. Passing false first closes an
     * open keypad and only leaves when no keypad is shown.
     */
    private fun handleBackPress(goBackToContacts: Boolean) {
        Log.i(TAG, "backPress()")
        if (goBackToContacts) {
            with(requireActivity()) {
                if (isTaskRoot) {
                    activeCallViewModel.toAppModuleNavigator.openMainActivityAsNewTask()
                }
                finish()
            }
        } else {
            val dialpadFragment = childFragmentManager.findFragmentByTag("DialpadFragment")
            if (dialpadFragment != null) {
                // The exit slide mirrors the enter animation chosen in setDialpadVisible: down in
                // portrait, out to the right in landscape.
                val position = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    R.anim.slide_from_top_to_bottom
                } else {
                    R.anim.slide_out_right
                }

                val animation = AnimationUtils.loadAnimation(requireContext(), position)

                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // animate = false so no new DialpadFragment is added; only the guideline,
                        // icons and hangup button are restored. Popping the back stack removes the
                        // keypad that setDialpadVisible added.
                        setDialpadVisible(visible = false, animate = false)
                        // The keypad was added with addToBackStack, so popping the back stack
                        // removes it.
                        childFragmentManager.popBackStack()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                })

                dialpadFragment.view?.startAnimation(animation)
                // Calls the same onDialPad as the keypad button while the exit animation runs; the
                // fragment itself is only removed when the animation ends.
                activeCallViewModel.onDialPad()
            } else {
                with(requireActivity()) {
                    if (isTaskRoot)
                        activeCallViewModel.toAppModuleNavigator.openMainActivityAsNewTask()
                    finish()
                }
            }
        }
    }

    /**
     * Dials at once when call permissions are held. Otherwise PermissionUtil requests them through
     * permissionsLauncher, whose callback dials only if all are granted.
     */
    private fun dialWithPermission(number: String?, name: String?) {
        if (PermissionUtil.hasCallPermissions(requireContext())) {
            activeCallViewModel.dial(number.orEmpty(), name)
        } else {
            PermissionUtil.requestCallPermissions(
                this,
                permissionsLauncher
            )
        }
    }

    /**
     * Animates the top guideline from its current percent to the given one over the default
     * animation duration. Each frame writes guidePercent and requests layout. It throws
     * ClassCastException if the guideline's params are not ConstraintLayout params.
     */
    private fun animateGuidelinePercent(percentage: Float) {
        val guidelineParams = binding?.topGuideline?.layoutParams
        val constraintParams = guidelineParams as? ConstraintLayout.LayoutParams
            ?: throw ClassCastException(
                "Expected value type ${ConstraintLayout.LayoutParams::class.java.canonicalName}. Actual is ${guidelineParams?.javaClass?.canonicalName}"
            )
        val offset = constraintParams.guidePercent
        val animator = ValueAnimator.ofFloat(offset, percentage).apply {
            duration = resources.getInteger(R.integer.default_animation_duration).toLong()
            interpolator = AccelerateDecelerateInterpolator()
        }
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // The view may be gone (another call screen replaced it) while the animation runs.
            val layoutParams = binding?.topGuideline?.layoutParams ?: return@addUpdateListener
            // require throws IllegalArgumentException if the params are no longer ConstraintLayout
            // params when a frame arrives.
            require(layoutParams is ConstraintLayout.LayoutParams)
            layoutParams.guidePercent = value
            binding?.topGuideline?.requestLayout()
        }
        animator.start()
    }

    /**
     * Returns early if the container is already visible. After showing it, no second
     * CallIndicatorFragment is added if one already sits in the container.
     */
    private fun showCallIndicator() {
        Log.i(TAG, "handleShowCallIndicator()")

        if (binding?.callIndicatorContainer?.isVisible == true) {
            return
        }

        binding?.callIndicatorContainer?.isVisible = true
        if (childFragmentManager.findFragmentById(R.id.callIndicatorContainer) != null) {
            return
        }

        val type = CallIndicatorType.ACTIVE_CALL_SCREEN
        // commitNow adds the fragment synchronously, so a following findFragmentById already sees
        // it and a repeated call adds no duplicate.
        childFragmentManager.commitNow {
            add(
                R.id.callIndicatorContainer,
                CallIndicatorFragment().apply {
                    arguments = bundleOf("CALL_INDICATOR_TYPE_KEY" to type.value)
                })
        }
    }

    /**
     * Disables the hold control at once, so repeated taps do nothing until a later state
     * re-enables it. If the current call is holding, it is retrieved; a remote call with holding
     * set also counts. Otherwise the call is held and the screen state refreshed.
     */
    private fun handleHold() {
        Log.u(TAG, "Hold")
        binding?.controlHold?.isEnabled = false
        val callManager = activeCallViewModel.callManager
        if (callManager.isCurrentCallStateHolding ||
            (callManager.currentCall?.isRemote == true &&
                    callManager.currentCall?.holding == true)
        ) {
            callManager.retrieveCall(callManager.currentCallId)
        } else {
            activeCallViewModel.holdCall()
            activeCallViewModel.updateScreenState()
        }
    }

    /**
     * On a phone in portrait the top guideline moves to 0.1 when the keypad shows and back to the
     * dimension value when it hides; tablets and landscape keep it. Only visible with animate true
     * adds a DialpadFragment. Hiding never removes one, because handleBackPress pops it. The
     * hangup button is hidden while the keypad shows.
     */
    private fun setDialpadVisible(visible: Boolean, animate: Boolean) {
        binding?.controlDialpad?.isSelected = visible
        if (visible) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && !resources.getBoolean(
                    R.bool.isTablet
                )
            ) {
                animateGuidelinePercent(0.1f)
            }

            if (animate) {
                childFragmentManager.commit {
                    val position =
                        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            R.anim.slide_from_bottom_to_top
                        } else {
                            R.anim.slide_in_right
                        }
                    // Only the enter animation is set; exit and pop animations are 0, because
                    // handleBackPress plays its own slide before popping.
                    setCustomAnimations(position, 0, 0, 0)

                    add(
                        R.id.container,
                        DialpadFragment(),
                        "DialpadFragment"
                    )
                    addToBackStack(null)
                }
            }

            binding?.controlDialpad?.setIconResource(R.drawable.ic_keypad_selected)
            binding?.callTerminate?.isVisible = false
        } else {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && !resources.getBoolean(
                    R.bool.isTablet
                )
            ) {
                animateGuidelinePercent(resources.getFloat(R.dimen.incoming_call_top_guideline_port))
            }

            binding?.controlDialpad?.setIconResource(R.drawable.ic_keypad)
            binding?.callTerminate?.isVisible = true
        }
    }

    /**
     * Only ever shows the dialog: it is added when no fragment with this tag exists, so repeated
     * calls do not stack dialogs. With false, only the More button's selected state is cleared,
     * and an open dialog is left alone.
     */
    private fun showCallBottomDialog(visible: Boolean) {
        binding?.controlMore?.isSelected = visible
        if (visible) {
            if (childFragmentManager.findFragmentByTag("CallBottomDialogFragment") == null)
                CallBottomDialogFragment().show(
                    childFragmentManager,
                    "CallBottomDialogFragment"
                )
        }
    }

    /**
     * The selected flag and the icon are changed together, so the mute control's look matches its
     * state.
     */
    private fun setMuteSelected(selected: Boolean) {
        binding?.controlMute?.isSelected = selected

        if (selected) {
            binding?.controlMute?.setIconResource(R.drawable.ic_mute_selected)
        } else {
            binding?.controlMute?.setIconResource(R.drawable.ic_mute)
        }
    }

    private fun setSpeakerSelected(selected: Boolean) {
        binding?.controlSpeaker?.isSelected = selected
        if (selected) {
            binding?.controlSpeaker?.setIconResource(R.drawable.ic_speaker_selected)
        } else {
            binding?.controlSpeaker?.setIconResource(R.drawable.ic_speaker)
        }
    }

    /**
     * Disabled controls are dimmed to 0.3 alpha and made non-clickable. The button and its label
     * get the same values, so they stay in step.
     */
    private fun setControlViewEnabled(button: MaterialButton?, label: TextView?, enabled: Boolean) {
        Log.i(TAG, "setControlViewEnabled: $button, $label")
        button?.run {
            alpha = if (enabled) 1f else 0.3f
            isEnabled = enabled
            isClickable = enabled
        }
        label?.run {
            alpha = if (enabled) 1f else 0.3f
            isEnabled = enabled
            isClickable = enabled
        }
    }


    /**
     * Disables mute and speaker and their labels for a remote call; the hold flag is only logged.
     */
    private fun setButtonsVisibilityForRemoteCall(isOnHold: Boolean) {
        Log.d(TAG, "setButtonsVisibilityForRemoteCall isOnHold: $isOnHold")
        setViewEnabled(binding?.controlMute, false)
        setViewEnabled(binding?.labelMute, false)
        setViewEnabled(binding?.controlSpeaker, false)
        setViewEnabled(binding?.labelSpeaker, false)
    }

    /**
     * Takes a TextView, which MaterialButton extends, so both buttons and labels can be passed in.
     */
    private fun setViewEnabled(view: TextView?, enabled: Boolean) {
        view?.run {
            alpha = if (enabled) 1f else 0.3f
            isEnabled = enabled
            isClickable = enabled
        }
    }

    /**
     * Shows or hides every call control, label and the hangup button together. GONE is used, so
     * hidden controls take no space.
     */
    private fun setCallControlsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding?.controlNewCall?.visibility = visibility
        binding?.labelNewCall?.visibility = visibility
        binding?.controlMute?.visibility = visibility
        binding?.labelMute?.visibility = visibility
        binding?.controlSpeaker?.visibility = visibility
        binding?.labelSpeaker?.visibility = visibility
        binding?.controlDialpad?.visibility = visibility
        binding?.labelDialpad?.visibility = visibility
        binding?.controlMore?.visibility = visibility
        binding?.labelMore?.visibility = visibility
        binding?.controlHold?.visibility = visibility
        binding?.labelHold?.visibility = visibility
        binding?.callTerminate?.visibility = visibility
    }

    /**
     * Flips the speaker state read from the sound manager's flow and asks the call manager to
     * apply it. The icon only changes when a Selected event or a new state reports it.
     */
    private fun toggleSpeaker() {
        Log.u(TAG, "Speaker")
        val speakerEnabled = !activeCallViewModel.soundManager.isSpeakerEnabled.value
        activeCallViewModel.callManager.setSpeakerState(speakerEnabled)
    }


    /**
     * Bottom dialog callbacks: being shown and dismissed are passed on to the view model.
     */
    override fun onShown() {
        activeCallViewModel.onShowBottomDialog()
    }

    override fun onDismissed() {
        activeCallViewModel.onDismissBottomDialog()
    }

    /**
     * A hold request from the bottom dialog swaps calls using the call manager's first call id.
     */
    override fun onHoldRequested() {
        sharedCallViewModel.callManager.swapCall(sharedCallViewModel.callManager.firstCallId)
    }

    /**
     * A swap request from the bottom dialog asks the call manager to merge calls.
     */
    override fun onSwapRequested() {
        sharedCallViewModel.callManager.mergeCall()
    }

    /**
     * A merge request from the bottom dialog goes to the view model's transfer handling.
     */
    override fun onMergeRequested() {
        activeCallViewModel.onTransferClick()
    }

    /**
     * Push dialog callback: sets the same desk-phone icon and push action as the Pair event does
     * when the desk phone is available.
     */
    override fun showDeskPhoneButton() {
        binding?.callPushToPreferedDevice?.setIconResource(R.drawable.ic_deskphone_solid)
        binding?.callPushToPreferedDevice?.setOnClickListener {
            activeCallViewModel.callManager.pushCallToDesk()
        }
    }

    override fun onPushDialogDismissed() {
    }

    /**
     * Sets the same alternative-number icon and listener as the Pair event does when only the
     * alternative number is available.
     */
    override fun showAlternativeNumberButton() {
        binding?.callPushToPreferedDevice?.setIconResource(R.drawable.ic_alternative_number_solid)
        binding?.callPushToPreferedDevice?.setOnClickListener(AlternativePushClickListener(this))
    }

    companion object {
        private const val TAG = "ActiveCallFragment"
    }
}
