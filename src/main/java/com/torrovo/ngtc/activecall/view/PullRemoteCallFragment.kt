/*
 * Shows a screen for pulling a remote call onto this device and for ending it. onAttach builds the
 * shared injector and takes the view-model factory, the shared factory and the avatar loader from
 * it. onCreateView binds the layout. onViewCreated wires the clicks, runs the Bluetooth and call
 * permission checks through the two result launchers, and then calls
 * PullRemoteCallViewModel.pullCall. Two coroutines tied to the view lifecycle collect the view
 * model's screen state, which redraws the views, and its events, which go to the activity-scoped
 * SharedCallViewModel or finish the activity. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.torrovo.ngtc.activecall.view

import unnamed.ActiveCallViewModelFactory2
import unnamed.ActiveCallInjector
import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.viewmodel.PullRemoteCallViewModel
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModel
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings as ChildViewFinder
import dagger.internal.Preconditions
import androidx.core.content.ContextCompat as DrawableLoader
import unnamed.IconResources
import unnamed.LayoutIds
import unnamed.MultiplePermissionsCallback
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions as MultiplePermissionsContract
import unnamed.PermissionCallback
import unnamed.PermissionRationaleListener
import unnamed.PermissionUtil
import unnamed.CallParameters
import com.torrovo.ngtc.activecall.model.CallAction
import unnamed.FragmentPullRemoteCallBinding as PullRemoteCallBinding
import unnamed.PullRemoteCallEvent
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as SinglePermissionContract
import unnamed.ResourceIds2 as StringResIds
import com.torrovo.ngtc.R.id as ViewIds6

/**
 * Fragment responsible for displaying the UI associated with Remote Call in the application.
 */
class PullRemoteCallFragment : Fragment(), PermissionRationaleListener {

    /**
     * Set in onAttach. viewModel is created lazily on first access, so it must not be read before
     * onAttach has run.
     */
    internal lateinit var viewModelFactory: PullRemoteCallViewModel.Factory

    /**
     * Set in onAttach from the injector. It is used only if sharedViewModel has to be created in
     * the activity's store.
     */
    internal lateinit var sharedCallFactory: SharedCallViewModel.Factory.AssistedFactory

    /**
     * Filled in onAttach after a not-null check. Every screen state uses it to draw the avatar.
     */
    internal lateinit var avatarLoader: AvatarLoader


    /**
     * Non-null only from a successful onCreateView until onDestroyView, so the fragment keeps no
     * views after they are destroyed.
     */
    private var binding: PullRemoteCallBinding? = null

    val viewModel: PullRemoteCallViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so the factory lambda runs only when no instance exists there yet.
     * In that case the instance is built with CallAction.NONE and empty call parameters; an
     * existing instance keeps its own.
     */
    private val sharedViewModel: SharedCallViewModel by activityViewModels { sharedCallFactory.create(CallAction.NONE, CallParameters("", false, "", null)) }
    val targetNumber by lazy {
        // Read from the arguments on first use. The !! throws NullPointerException if the
        // arguments carry no CALL_ID_KEY string.
        requireArguments().getString("CALL_ID_KEY")!!
    }
    /**
     * False when the arguments lack the key, since getBoolean defaults to false.
     */
    private val isRestored by lazy { requireArguments().getBoolean(KEY_IS_RESTORED) }

    /**
     * Throws IllegalArgumentException if called while no view exists, such as before onCreateView
     * or after onDestroyView.
     */
    fun requireBinding() = requireNotNull(binding)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The injector is created once and shared by later attaches
        if (ActiveCallInjector.component == null) {
            val coreComponent = context.coreComponent
            ActiveCallInjector.component = ActiveCallViewModelFactory2(coreComponent)
        }
        // The branch above has just filled the field if it was empty; requireNotNull only narrows
        // the type.
        val injector = requireNotNull(ActiveCallInjector.component)
        viewModelFactory =
            PullRemoteCallViewModel.Factory(injector.callStateTracker)
        // The cast throws ClassCastException if the injector's instance is of another type.
        sharedCallFactory =
            injector.activeCallViewModel.instance as SharedCallViewModel.Factory.AssistedFactory
        val loader = injector.coreComponent.getAvatarLoader()
        // Throws if the component returned null, so avatarLoader never holds null.
        Preconditions.checkNotNullFromComponent(loader)
        avatarLoader = loader
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager adds the returned root to the container.
        val view = inflater.inflate(LayoutIds.fragment_pull_remote_call, null, false)
        // Look up the required views; the id of the first missing one is reported
        var missingId = ViewIds6.avatar
        val avatar = ChildViewFinder.findChildViewById<ImageView>(view, missingId)
        if (avatar != null) {
            missingId = ViewIds6.back
            val back = ChildViewFinder.findChildViewById<ImageView>(view, missingId)
            if (back != null) {
                missingId = ViewIds6.callForwardedIcon
                val callForwardedIcon = ChildViewFinder.findChildViewById<ImageView>(view, missingId)
                if (callForwardedIcon != null) {
                    missingId = ViewIds6.callForwardedTitle
                    val callForwardedTitle = ChildViewFinder.findChildViewById<TextView>(view, missingId)
                    if (callForwardedTitle != null) {
                        // The call, controls, middle and start guidelines are looked up without a
                        // check, so their absence does not stop the bind. Only endGuideline and
                        // topGuideline are required.
                        ChildViewFinder.findChildViewById<Guideline>(view, ViewIds6.callGuideline)
                        missingId = ViewIds6.call_terminate
                        val callTerminate = ChildViewFinder.findChildViewById<MaterialButton>(view, missingId)
                        if (callTerminate != null) {
                            ChildViewFinder.findChildViewById<Guideline>(view, ViewIds6.controlsGuideline)
                            missingId = ViewIds6.endGuideline
                            if (ChildViewFinder.findChildViewById<Guideline>(view, missingId) != null) {
                                ChildViewFinder.findChildViewById<Guideline>(view, ViewIds6.middleGuideline)
                                missingId = ViewIds6.name
                                val name = ChildViewFinder.findChildViewById<TextView>(view, missingId)
                                if (name != null) {
                                    missingId = ViewIds6.number
                                    val number = ChildViewFinder.findChildViewById<TextView>(view, missingId)
                                    if (number != null) {
                                        missingId = ViewIds6.pullButton
                                        val pullButton =
                                            ChildViewFinder.findChildViewById<MaterialButton>(view, missingId)
                                        if (pullButton != null) {
                                            ChildViewFinder.findChildViewById<Guideline>(view, ViewIds6.startGuideline)
                                            missingId = ViewIds6.title
                                            val title = ChildViewFinder.findChildViewById<TextView>(view, missingId)
                                            if (title != null) {
                                                missingId = ViewIds6.topGuideline
                                                if (ChildViewFinder.findChildViewById<Guideline>(view, missingId) != null) {
                                                    // Reached only when every checked view exists. The
                                                    // binding is then kept for the view's lifetime.
                                                    binding = PullRemoteCallBinding.bind(view)
                                                    return requireBinding().root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the last lookup, which is the one that failed. For
        // example, if name was found but number was not, it names ViewIds6.number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        Log.i("PullRemoteCallFragment", "onDestroyView")
        super.onDestroyView()
        // Cleared after super, so requireBinding throws from here on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("PullRemoteCallFragment", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // finishAndRemoveTask also removes the task from recents, unlike the plain finish used
        // elsewhere.
        requireBinding().back.setOnClickListener { requireActivity().finishAndRemoveTask() }
        // On a restored fragment a tap does nothing. Otherwise it shows loading first, then pulls
        // the call or asks for call permissions.
        requireBinding().pullButton.setOnClickListener {
            if (!isRestored) {
                viewModel.showLoadingScreen()
            }
            if (!isRestored) pullCallIfPermitted(targetNumber)
        }

        // Runs only on a first creation, not when the view is recreated from saved state, so the
        // automatic pull is not repeated after a configuration change.
        if (savedInstanceState == null) {
            if (!isRestored) {
                viewModel.showLoadingScreen()
            }
            if (!isRestored) {
                val number = targetNumber
                val context = requireContext()
                // From Android 12 on, Bluetooth audio needs BLUETOOTH_CONNECT before pulling
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !PermissionUtil.hasBluetoothConnectPermission(context)
                ) {
                    // The request carries the BluetoothTag tag, which
                    // onPermissionRationaleAccepted and onPermissionRationaleDismissed match on.
                    PermissionUtil.requestPermission(
                        "BluetoothTag",
                        this,
                        bluetoothPermissionLauncher,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        StringResIds.res_ResourceUsageDescriptionBluetoothPeripheral
                    )
                } else {
                    // Below Android 12, or with the permission already held, go straight to the
                    // call-permission check.
                    pullCallIfPermitted(number)
                }
            }
        }

        // Tapping the name finishes the activity but leaves its task.
        requireBinding().name.setOnClickListener { requireActivity().finish() }

        requireBinding().callTerminate.setOnClickListener {
            // Closes the screen and ends the remote call (TerminateCall below).
            viewModel.terminateCall()
        }

        // Collection is cancelled when the view lifecycle ends, so requireBinding holds for as
        // long as this block runs.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.screenState.collect { screenState ->
                with(requireBinding()) {
                    title.text = screenState.title
                    // titleColorId is a color resource id, resolved with the title view's context.
                    title.setTextColor(title.context.getColor(screenState.titleColorId))
                    number.text = screenState.callNumber
                    name.text = screenState.callName
                    pullButton.isVisible = screenState.isPullButtonVisible
                    callTerminate.isVisible = screenState.isCallTerminateButtonVisible
                    // The icon and the title both follow isForwardedTitleVisible, so they show or
                    // hide together. GONE also frees their space.
                    with(callForwardedIcon) {
                        visibility =
                            if (screenState.isForwardedTitleVisible) View.VISIBLE else View.GONE
                    }
                    with(callForwardedTitle) {
                        visibility =
                            if (screenState.isForwardedTitleVisible) View.VISIBLE else View.GONE
                        text = screenState.forwardedName
                    }
                    // The pick-up icon is set only for the callPickedUp redirection type. For
                    // other types the icon keeps the drawable it already had.
                    if (screenState.redirectingUser?.redirectionType?.name == "callPickedUp") {
                        callForwardedIcon.setImageDrawable(
                            DrawableLoader.getDrawable(
                                requireContext(),
                                IconResources.ic_call_indicator_pick_up
                            )
                        )
                    }

                    val user = screenState.callPeerUser
                    val hasAvatarPicture = user?.hasAvatarPicture
                    val avatarPictureURL = user?.avatar
                    Log.i(
                        "PullRemoteCallFragment",
                        "callPeerUser = $user, hasAvatar = $hasAvatarPicture, avatarUrl = $avatarPictureURL"
                    )


                    // Merged calls show the merge icon before the number
                    val isABTFRS = screenState.isMergedCall
                    with(number) {
                        // A start drawable of 0 clears it, so a call that stops being merged loses
                        // the icon.
                        setCompoundDrawablesWithIntrinsicBounds(
                            if (isABTFRS) IconResources.ic_merge_call else 0,
                            0,
                            0,
                            0
                        )
                    }

                    val avatarInfo = screenState.userAvatarInfo
                    // Loading from the network needs a known user with a picture and a call that
                    // is not merged. For example, a merged call with a user who has a picture
                    // still goes to loadAvatar with isABTFRS true.
                    if (user != null && user.hasAvatarPicture && !isABTFRS) {
                        Log.i(
                            "PullRemoteCallFragment",
                            "Glide avatar: ${user.avatarLarge}"
                        )
                        avatarLoader.loadAvatarFromNetwork(
                            user, avatarInfo.avatarSize, user.avatarLarge, avatar
                        )
                    } else {
                        Log.i("PullRemoteCallFragment", "Default avatar")
                        avatarLoader.loadAvatar(avatarInfo, avatar, isABTFRS)
                    }


                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each event is handled once per emission while the view exists.
            viewModel.events.collect { event ->
                when (event) {
                    is PullRemoteCallEvent.ShowToastExtras -> {
                        Toast.makeText(
                            requireContext(),
                            event.messageRes,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    is PullRemoteCallEvent.CallPulled -> {
                        // Passes the same number read from the arguments to the shared view model.
                        sharedViewModel.openActiveCallScreen(targetNumber)
                    }

                    is PullRemoteCallEvent.ShowCallParticipants -> {
                        sharedViewModel.showParticipants(true)
                    }

                    is PullRemoteCallEvent.TerminateCall -> {
                        // finish only schedules the activity's end. The fragment is still
                        // attached, so viewModel and callManager remain usable on the next lines.
                        requireActivity().finish()
                        val callManager = viewModel.callManager
                        // Picks the first current call whose isRemote is exactly true; a null
                        // isRemote does not match. If no call matches, nothing is terminated.
                        val call = callManager.currentCalls.firstOrNull { it.isRemote == true }
                        call?.callId?.let(callManager::terminateCall)
                    }
                }
            }
        }
    }

    /**
     * Both launchers are registered in property initialisers, before the fragment is created,
     * because registerForActivityResult must be called before the CREATED state.
     */
    private val callPermissionLauncher =
        registerForActivityResult(MultiplePermissionsContract(), MultiplePermissionsCallback(this))

    private val bluetoothPermissionLauncher =
        registerForActivityResult(SinglePermissionContract(), PermissionCallback(this))

    /**
     * Requests call permissions if required; otherwise, pulls the remote call.
     */
    fun pullCallIfPermitted(number: String) {
        // If the call permissions are held, the call is pulled now. Otherwise
        // callPermissionLauncher asks for them, and the pull waits on that flow.
        when (PermissionUtil.hasCallPermissions(requireContext())) {
            true -> viewModel.pullCall(number)
            else -> PermissionUtil.requestCallPermissions(
                this,
                callPermissionLauncher
            )
        }
    }

    override fun onPermissionRationaleAccepted(tag: String) {
        // CallLogTag asks for the three call permissions in one request. Any other tag is ignored.
        when (tag) {
            "CallLogTag" -> callPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.RECORD_AUDIO
                )
            )
            "BluetoothTag" -> bluetoothPermissionLauncher.launch(
                Manifest.permission.BLUETOOTH_CONNECT
            )
            else -> Unit
        }
    }

    override fun onPermissionRationaleDismissed(tag: String) {
        // Declining the call rationale closes the activity. Declining the Bluetooth rationale
        // still goes on to the call-permission check, so the pull can go ahead without Bluetooth.
        // Other tags do nothing.
        when (tag) {
            "CallLogTag" -> requireActivity().finish()
            "BluetoothTag" -> {
                pullCallIfPermitted(targetNumber)
            }

        }
    }

    companion object {
        /** Set on a fragment brought back from saved state, whose pull has already been asked for. */
        private const val KEY_IS_RESTORED = "IS_RESTORED_KEY"
    }
}
