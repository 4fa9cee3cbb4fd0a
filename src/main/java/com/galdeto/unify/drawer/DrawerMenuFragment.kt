/*
 * Builds the navigation drawer, fills it from DrawerMenuViewModel and turns menu taps into
 * deep-link navigation, log dumping, logout or a presence popup. onAttach creates the view model
 * factories and helpers from a DrawerComponent kept in NavigationHelper. onCreateView assembles
 * the binding by hand from required views. onViewCreated starts flow collectors tied to the view
 * lifecycle and wires the click listeners. The agent area is driven by several flows, and once
 * agentInfoLoadedState is true, more collectors start depending on isOsvOrOsbiz() and
 * checkIfUserOS4K(); every path ends in setAgentUI, setAgentStatusText or setAgentStatus. Log
 * dumping goes through a LogDumpHelper that onAttach initialises and onDetach clears.
 */
package com.galdeto.unify.drawer

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.viewbinding.ViewBindings
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.AvatarLoader
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.user.PresenceState
import com.torrovo.ngtc.avatars.UserAvatarSize
import com.torrovo.ngtc.log.other.DumpLogsViewModel
import com.torrovo.ngtc.log.other.LogFileManager
import dagger.internal.Preconditions
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.AgentAvailability as AgentStatus
import unnamed.AgentStatusResources
import com.torrovo.ngtc.R.anim as AnimResIds
import com.torrovo.ngtc.main.MainActivity as AppActivity
import com.torrovo.ngtc.R.id as AvatarViewIds
import unnamed.BaseFragment
import unnamed.ColorRes
import unnamed.DoublePressTouchListener
import unnamed.DrawableIds2 as DrawableIds
import unnamed.DrawerComponent
import unnamed.DumpLogsDialogFragment
import unnamed.EmailIntents
import unnamed.FragmentMenuDrawerBinding
import unnamed.ItemViewHolder
import com.torrovo.ngtc.R.layout as LayoutIds
import unnamed.ListItemHolder
import unnamed.LocalUserPresencePopup
import unnamed.LogDumpHelper
import unnamed.NavigationHelper
import unnamed.PermissionDialog
import unnamed.UnifyVideoClickListener
import unnamed.ResourceIds2 as StringResIds
import com.torrovo.ngtc.R.id as ViewIds

/**
 * Besides being a fragment, it takes the dump-logs dialog callbacks (share, save, cancel), the
 * report-issue listener and the permission callbacks, so those dialogs report back here.
 */
class DrawerMenuFragment : BaseFragment(), DumpLogsDialogFragment.Listener, ReportIssueBottomDialog.ReportIssueListener, PermissionDialog.PermissionCallbacks {
    /**
     * View binding for the drawer.
     */
    private var binding: FragmentMenuDrawerBinding? = null

    /**
     * Holds the popup opened from the avatar so onDestroyView can dismiss it. Each avatar tap
     * replaces it.
     */
    private var presencePopup: LocalUserPresencePopup? = null

    /**
     * Last agent availability received from the view model.
     */
    private var agentState = false

    /**
     * Assigned in onAttach. The activityViewModels delegate reads it only on first access, so
     * drawerMenuViewModel must not be touched before onAttach. Because the scope is the activity,
     * the instance outlives this fragment's view.
     */
    private lateinit var drawerMenuViewModelFactory: DrawerMenuViewModel.Factory
    val drawerMenuViewModel: DrawerMenuViewModel by activityViewModels { drawerMenuViewModelFactory }
    /**
     * Set in onAttach by casting what the drawer component's provider returns; used by
     * createPresencePopup.
     */
    lateinit var presencePopupFactory : LocalUserPresencePopup.Factory
    private lateinit var dumpLogsViewModelFactory: DumpLogsViewModel.DumpLogsViewModelFactory
    /**
     * Scoped to this fragment, unlike drawerMenuViewModel, so dump state is dropped along with the
     * fragment.
     */
    val dumpLogsViewModel: DumpLogsViewModel by viewModels { dumpLogsViewModelFactory }
    private lateinit var avatarLoader: AvatarLoader
    /**
     * Bound to this fragment in onAttach and unbound in onDetach; startDumpLogs refuses to run
     * while it is unbound.
     */
    private lateinit var dumpLogsHelper: LogDumpHelper



    /**
     * Wires every dependency before any view exists, because the lazy view model delegates and the
     * dump helper need them first. A DrawerComponent is built from the core component only when
     * NavigationHelper holds none.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val fragmentContext = requireContext()
        // The drawer component is created once and shared afterwards
        if (NavigationHelper.drawerComponent == null) {
            val coreComponent = fragmentContext.coreComponent
            NavigationHelper.drawerComponent = DrawerComponent(coreComponent)
        }
        // Reads the component back from NavigationHelper, so every later lookup uses the shared
        // instance whether it was made just now or earlier.
        val drawerComponent = requireNotNull(NavigationHelper.drawerComponent)
        drawerMenuViewModelFactory = DrawerMenuViewModel.Factory(drawerComponent.drawerMenuViewModelProvider)
        presencePopupFactory = drawerComponent.presencePopupFactoryProvider.get() as LocalUserPresencePopup.Factory
        dumpLogsViewModelFactory = DumpLogsViewModel.DumpLogsViewModelFactory(drawerComponent.dumpLogsViewModelProvider)
        val coreComponent: CoreComponent = drawerComponent.coreComponent
        // checkNotNullFromComponent throws if the core component hands back null, so a missing
        // avatar loader fails here instead of at first use.
        avatarLoader = Preconditions.checkNotNullFromComponent(coreComponent.getAvatarLoader())
        val logFileManager: LogFileManager = drawerComponent.logFileManagerProvider.get()
        dumpLogsHelper = LogDumpHelper(logFileManager, Preconditions.checkNotNullFromComponent(coreComponent.getContext()))
        // Registers this fragment with the helper. startDumpLogs later checks that the fragment
        // and both launchers are set and throws otherwise.
        dumpLogsHelper.init(this, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent and attachToRoot false, so the root's layout_* attributes
        // are not resolved against the container.
        val view = inflater.inflate(LayoutIds.fragment_menu_drawer, null, false)

        // Each required view is looked up by id. If one is absent, missingViewException throws an
        // NPE that names the resource, so a layout change fails at inflation and not later.
        val about = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.about)
            ?: throw missingViewException(view, ViewIds.about)
        val agentLayout = ViewBindings.findChildViewById<RelativeLayout>(view, ViewIds.agentLayout)
            ?: throw missingViewException(view, ViewIds.agentLayout)
        val agentStatusButton = ViewBindings.findChildViewById<Switch>(view, ViewIds.agentStatusButton)
            ?: throw missingViewException(view, ViewIds.agentStatusButton)
        val agentStatusLayout = ViewBindings.findChildViewById<View>(view, ViewIds.agentStatusLayout)
            ?: throw missingViewException(view, ViewIds.agentStatusLayout)
        // The result is discarded; the lookup only enforces that the icon exists inside the agent
        // status layout.
        ViewBindings.findChildViewById<ImageView>(agentStatusLayout, ViewIds.agent_icon)
            ?: throw missingViewException(agentStatusLayout, ViewIds.agent_icon)
        val agentStatus = ViewBindings.findChildViewById<TextView>(agentStatusLayout, ViewIds.agentStatus)
            ?: throw missingViewException(agentStatusLayout, ViewIds.agentStatus)
        // Throws ClassCastException unless the agent status container is a ConstraintLayout; the
        // later lookups in it rely on that.
        agentStatusLayout as ConstraintLayout
        val agentPresence = ViewBindings.findChildViewById<ImageView>(agentStatusLayout, ViewIds.presence)
            ?: throw missingViewException(agentStatusLayout, ViewIds.presence)
        val status = ViewBindings.findChildViewById<AppCompatTextView>(agentStatusLayout, ViewIds.status)
            ?: throw missingViewException(agentStatusLayout, ViewIds.status)
        val agentStatusHolder = ItemViewHolder(agentStatus, agentPresence, status)

        val avatarWithPresence = ViewBindings.findChildViewById<View>(view, ViewIds.avatarWithPresence)
            ?: throw missingViewException(view, ViewIds.avatarWithPresence)
        val avatar = ViewBindings.findChildViewById<ImageView>(avatarWithPresence, AvatarViewIds.avatar)
            ?: throw missingViewException(avatarWithPresence, AvatarViewIds.avatar)
        ViewBindings.findChildViewById<Guideline>(avatarWithPresence, AvatarViewIds.avatarGuideline)
            ?: throw missingViewException(avatarWithPresence, AvatarViewIds.avatarGuideline)
        val avatarLayout = avatarWithPresence as ConstraintLayout
        val avatarPresence = ViewBindings.findChildViewById<ImageView>(avatarWithPresence, AvatarViewIds.presence)
            ?: throw missingViewException(avatarWithPresence, AvatarViewIds.presence)
        val avatarHolder = ListItemHolder(avatar, avatarLayout, avatarPresence)

        // The header is checked for presence only and is not passed into the binding.
        ViewBindings.findChildViewById<FrameLayout>(view, ViewIds.header)
            ?: throw missingViewException(view, ViewIds.header)
        val help = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.help)
            ?: throw missingViewException(view, ViewIds.help)
        val logout = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.logout)
            ?: throw missingViewException(view, ViewIds.logout)
        // The progress bar is optional in the layout
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, ViewIds.progressBar)
        val reportIssue = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.reportIssue)
            ?: throw missingViewException(view, ViewIds.reportIssue)
        val settings = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.settings)
            ?: throw missingViewException(view, ViewIds.settings)
        val unifyVideo = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.unifyVideo)
            ?: throw missingViewException(view, ViewIds.unifyVideo)
        val userName = ViewBindings.findChildViewById<TextView>(view, ViewIds.userName)
            ?: throw missingViewException(view, ViewIds.userName)
        val userPhone = ViewBindings.findChildViewById<TextView>(view, ViewIds.userPhone)
            ?: throw missingViewException(view, ViewIds.userPhone)

        // Arguments are positional and must follow the binding constructor's order; progressBar is
        // the only one that may be null.
        binding = FragmentMenuDrawerBinding(
            view,
            about,
            agentLayout,
            agentStatusButton,
            agentStatusHolder,
            avatarHolder,
            help,
            logout,
            progressBar,
            reportIssue,
            settings,
            unifyVideo,
            userName,
            userPhone
        )

        return getBinding().root
    }

    /**
     * Exception for a view missing from the inflated layout.
     */
    private fun missingViewException(root: View, id: Int): NullPointerException {
        // getResourceName yields the full package:type/entry name for the message. It throws
        // Resources.NotFoundException if the id is unknown.
        return NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Clears the binding after super so later binding?. calls become no-ops. The popup is
     * dismissed because it is anchored to a view that is going away.
     */
    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        super.onDestroyView()
        binding = null
        presencePopup?.dismiss()
        presencePopup = null
    }

    /**
     * Undoes the init from onAttach. Dropping the fragment, launchers and pending request keeps
     * the helper from holding this fragment after detach; the next onAttach binds it again.
     */
    override fun onDetach() {
        dumpLogsHelper.fragment = null
        dumpLogsHelper.createDocumentLauncher = null
        dumpLogsHelper.getContentLauncher = null
        dumpLogsHelper.pendingRequest = null
        super.onDetach()
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        super.onResume()
       // Reapplies the agent area from the view model's current values, so coming back to the
       // drawer shows the latest state without waiting for a new emission.
       setAgentUI(drawerMenuViewModel.agentState.value, drawerMenuViewModel.userIsAgent.value)
    }

    /**
     * Callers pass agentState first and userIsAgent second. If the second is false, the agent
     * layout and switch are hidden. Otherwise, when isOsvOrOsbiz() is true, the text comes from
     * agentStatusFlow. In the other case the switch is shown and the first flag picks the text and
     * colour. Example: (false, true) on a non-OSV user gives the unavailable string in gray_400,
     * an unchecked switch and a hidden icon.
     */
    private fun setAgentUI(agentAvailable: Boolean, agentAvailableStatus: Boolean) {
        val isOsvOrOsbiz = drawerMenuViewModel.isOsvOrOsbiz()
        Log.i(TAG, "setAgentUI, isOsv:$isOsvOrOsbiz")

        if (agentAvailableStatus) {

            Log.i(
                TAG,
                "onResume agentState = ${drawerMenuViewModel.agentState.value}, $agentAvailable"
            )

            // Compared with true, so a null result from isOsvOrOsbiz() takes the switch branch.
            if (isOsvOrOsbiz == true) {
                setAgentStatusText(drawerMenuViewModel.agentStatusFlow.value)
            } else {
                Log.i(TAG, "setAgentStatusText:$agentAvailable")

                binding?.agentStatusButton?.visibility = View.VISIBLE

                val agenStatusResId =
                    if (agentAvailable) StringResIds.res_AgentStatusAvailable else StringResIds.res_AgentStatusUnavailable
                val telephonyColour: Int =
                    if (agentAvailable) ColorRes.telephony_icon_color else ColorRes.gray_400
                // Passes false for icon visibility, so the 0 drawable is never applied.
                setAgentStatus(
                    agenStatusResId,
                    agentAvailable,
                    false,
                    DrawerMenuFragment@ requireContext().getColor(telephonyColour),
                    0
                )
            }
        } else {
            Log.i(TAG, "disable agent view")
            // Uses getBinding(), so this branch throws if it runs with no view. Its callers are
            // onResume and view-lifecycle collectors, which run only while the view exists.
            getBinding().agentLayout.visibility = View.GONE
            getBinding().agentStatusButton.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Started first so a finished avatar upload can trigger loadState while the view lives.
        obseveAvatarUploadWorker()

        viewLifecycleOwner.lifecycleScope.launch {
            // Fills the header from the local user. A null user is skipped, so the header keeps
            // whatever it last showed.
            drawerMenuViewModel.localUser.collect { user ->
                if (user == null) return@collect
                getBinding().userName.text = user.displayName

                // Only an explicit true hides the badge; null presenceHidden keeps it visible.
                if (user.presenceHidden == true) {
                    getBinding().avatarWithPresence.badgeView.visibility = View.GONE
                } else {
                    getBinding().avatarWithPresence.badgeView.visibility = View.VISIBLE
                    // RingCentral users have no away presence icon
                    if (user.isRingCentral == true) {
                        // This mapping matches the one in the else branch except AWAY, which shows
                        // the online icon here and the away icon there. A null state shows the
                        // online icon in both.
                        val presenceState = user.userPresenceState?.state
                        Log.d("PresenceUtils", "User presence state (${user.userId}): $presenceState")
                        getBinding().avatarWithPresence.badgeView.setImageResource(
                            when (presenceState) {
                                PresenceState.AVAILABLE -> DrawableIds.ic_presence_avatar_online
                                PresenceState.BUSY_IN_A_CALL -> DrawableIds.ic_busy_presence_avatar
                                PresenceState.BUSY_IN_AN_EXTERNAL_CALL -> DrawableIds.ic_busy_presence_avatar
                                PresenceState.BUSY -> DrawableIds.ic_busy_presence_avatar
                                PresenceState.DND -> DrawableIds.ic_dnd_presence_avatar
                                PresenceState.OFFLINE -> DrawableIds.ic_presence_avatar_offline
                                PresenceState.AWAY -> DrawableIds.ic_presence_avatar_online
                                PresenceState.INVISIBLE -> DrawableIds.ic_presence_avatar_offline
                                null -> DrawableIds.ic_presence_avatar_online
                            }
                        )
                    } else {
                        val presenceState = user.userPresenceState?.state
                        Log.d("PresenceUtils", "User presence state (${user.userId}): $presenceState")
                        getBinding().avatarWithPresence.badgeView.setImageResource(
                            when (presenceState) {
                                PresenceState.AVAILABLE -> DrawableIds.ic_presence_avatar_online
                                PresenceState.BUSY_IN_A_CALL -> DrawableIds.ic_busy_presence_avatar
                                PresenceState.BUSY_IN_AN_EXTERNAL_CALL -> DrawableIds.ic_busy_presence_avatar
                                PresenceState.BUSY -> DrawableIds.ic_busy_presence_avatar
                                PresenceState.DND -> DrawableIds.ic_dnd_presence_avatar
                                PresenceState.OFFLINE -> DrawableIds.ic_presence_avatar_offline
                                PresenceState.AWAY -> DrawableIds.ic_presence_avatar_away
                                PresenceState.INVISIBLE -> DrawableIds.ic_presence_avatar_offline
                                null -> DrawableIds.ic_presence_avatar_online
                            }
                        )
                    }
                }
                // Without a picture the loader draws a default avatar. With one, it fetches
                // avatarLarge over the network at AVATAR_64 into the same icon view.
                if (!user.hasAvatarPicture) {
                    Log.i(TAG, "Default avatar")
                    avatarLoader.loadAvatar(user, UserAvatarSize.AVATAR_64, getBinding().avatarWithPresence.iconView, false)
                } else {
                    Log.i(TAG, "Glide avatar: ${user.avatarLarge}")
                    avatarLoader.loadAvatarFromNetwork(user, UserAvatarSize.AVATAR_64, user.avatarLarge, getBinding().avatarWithPresence.iconView)
                }

                // Unify Video entry is shown only for RingCentral users
                getBinding().unifyVideo.visibility = if (user.isRingCentral == true) View.VISIBLE else View.GONE

            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Mirrors statusTextState into the phone line under the user name.
            drawerMenuViewModel.statusTextState.collect { statusText ->
                getBinding().userPhone.text = statusText
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            // Agent collectors start only once loaded is true. The two checks are independent, so
            // one, both or neither of the extra collector sets may start.
            drawerMenuViewModel.agentInfoLoadedState.collect { loaded ->
                if (loaded) {
                    Log.i(
                        TAG,
                        "drawerMenuViewModel.checkIfUserOSVorOsbiz(): ${drawerMenuViewModel.isOsvOrOsbiz()}"
                    )
                    Log.i(
                        TAG,
                        "drawerMenuViewModel.checkIfUserOS4K(): ${drawerMenuViewModel.checkIfUserOS4K()}"
                    )
                    collectAgentEvents()
                    if (drawerMenuViewModel.isOsvOrOsbiz() == true) {
                        observeAgentAvailabilityMH()
                    }
                    if (drawerMenuViewModel.checkIfUserOS4K() == true) {
                        observeAgentStateUI()
                    }
                }
             }
        }

        // Log dump events
        dumpLogsViewModel.state.observe(viewLifecycleOwner, DrawerDumpLogsObserver(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Only ReportIssueEmailEvent is handled; other events pass without effect.
            drawerMenuViewModel.events.collect { actionEvent ->
                if (actionEvent is DrawerMenuViewModel.Event.ReportIssueEmailEvent) {
                    val context = requireContext()
                    // startActivity throws when no app can handle the email intent. The catch logs
                    // it and shows a long toast asking the user to configure an account.
                    try {
                        context.startActivity(
                            EmailIntents.create(
                                actionEvent.email,
                                context.getString(com.torrovo.ngtc.R.string.res_ReportIssue),
                                actionEvent.message,
                                actionEvent.attachmentUri,
                            )
                        )
                    } catch (e: Exception) {
                        Log.e("ActivityUtil", e)
                        Toast.makeText(
                            context,
                            StringResIds.res_EmailLogsConfigureAccount,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }
        }



        val phoneIcon : AppCompatTextView = getBinding().unifyVideo
        // The Unify Video entry gets a listener that holds this fragment.
        phoneIcon.setOnClickListener(UnifyVideoClickListener(this))

        val aboutText: AppCompatTextView = getBinding().about
        aboutText.setOnClickListener{
            Log.i(TAG, "onAboutClicked")
            navigateTo(CLIENT_INFO_URI)
        }
        val help: AppCompatTextView = getBinding().help
        help.setOnClickListener{
            Log.i(TAG, "onHelpClicked")
            navigateTo(HELP_URI)
        }
        val reportIssueText: AppCompatTextView = getBinding().reportIssue
        reportIssueText.setOnClickListener{
            Log.i(TAG, "onReportIssueClicked")
            // Shown in childFragmentManager so the dialog's report-issue callback can reach this
            // fragment as its parent listener.
            ReportIssueBottomDialog().show(childFragmentManager, "report_issue_bottom_dialog")
        }
        val settings: AppCompatTextView = getBinding().settings
        settings.setOnClickListener{
            Log.i(TAG, "onSettingsClicked")
            navigateTo(SETTINGS_URI)
        }

        val avatarWithPresence = getBinding().avatarWithPresence
        avatarWithPresence.containerLayout.setOnClickListener {
            // Builds a fresh popup from the current user's flags on every tap, anchors it at the
            // tapped container and stores it for onDestroyView.
            presencePopup = createPresencePopup().apply { anchorView = it }
            presencePopup?.show()
        }

        val logout: AppCompatTextView = getBinding().logout
        logout.setOnClickListener{
            Log.i(TAG, "onLogoutClicked")
            drawerMenuViewModel.logout()
        }

        // Settings also gets a touch listener whose double press opens log settings, in addition
        // to the click listener above.
        getBinding().settings.setOnTouchListener(object : DoublePressTouchListener(requireContext()) {
            override fun onDoublePress() {
                navigateTo(LOG_SETTINGS_URI)
            }
        })

        // Asks the view model to load its state. The avatar upload observer calls this again when
        // an upload succeeds.
        drawerMenuViewModel.loadState()
    }

    /**
     * Observe agent availability and agent membership.
     */
    private fun collectAgentEvents() {
        // Stores each availability value in agentState. For OS4K users the switch is shown and
        // checked to match. When available, the layout is shown and the check listener is set;
        // setOnCheckedChangeListener replaces any earlier listener. Each value ends in setAgentUI
        // with the current userIsAgent.
        viewLifecycleOwner.lifecycleScope.launch {
            drawerMenuViewModel.agentState.collect { agentAvailable ->
                agentState = agentAvailable
                Log.i(TAG, "observeAgentAvailability  agentState = $agentAvailable")
                if (drawerMenuViewModel.checkIfUserOS4K() == true) {
                    binding?.agentStatusButton?.visibility = if (agentAvailable) View.VISIBLE else View.GONE
                    binding?.agentStatusButton?.isChecked = agentState
                }
                if (agentAvailable) {
                    binding?.agentLayout?.visibility = View.VISIBLE
                    binding?.agentStatusButton?.setOnCheckedChangeListener { _, isChecked ->
                        onAgentSwitchChanged(isChecked)
                    }
                }
                setAgentUI(agentAvailable, drawerMenuViewModel.userIsAgent.value)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // When membership changes, setAgentUI reruns with the current agentState so the layout
            // is shown or hidden to match.
            drawerMenuViewModel.userIsAgent.collect { isAgent ->
                Log.i(TAG, "isAgent observeAgentAvailability  agentState = $agentState")
                setAgentUI(drawerMenuViewModel.agentState.value, isAgent)
            }
        }
    }

    /**
     * Observe agent status for OSV / OSBiz users.
     */
    private fun observeAgentAvailabilityMH() {
        // Sets up the OSV / OSBiz path, where agent state is shown as status text and icon instead
        // of the switch.
        Log.i(TAG, "observeAgentAvailabilityMH")
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new status hides the switch and redraws text, colour and icon through
            // setAgentStatusText.
            drawerMenuViewModel.agentStatusFlow.collect { agentStatus ->
                Log.i(TAG, "agentStatus:${agentStatus.available}")
                setAgentStatusText(agentStatus)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits a pair each time either flow emits, once both have produced a value,
            // so visibility and connectivity are always applied together.
            combine(
                drawerMenuViewModel.agentLayoutVisibleState,
                drawerMenuViewModel.isConnected
            ) { visible, enabled -> Pair(visible, enabled) }.collect { (visible, enabled) ->
                binding?.agentLayout?.visibility = if (visible) View.VISIBLE else View.GONE
                // Rerun because the visibility set just above can be overridden by setAgentUI,
                // which shows or hides the layout from agent state and membership.
                setAgentUI(drawerMenuViewModel.agentState.value, drawerMenuViewModel.userIsAgent.value)
                if (visible) {
                    binding?.let { currentBinding ->
                        val statusView = currentBinding.agentStatusHolder.badgeView
                        // While disconnected, the status entry is half transparent and its click
                        // does nothing. The listener captures this emission's enabled value and is
                        // replaced on the next emission.
                        statusView.isEnabled = enabled
                        statusView.alpha = if (enabled) 1.0f else 0.5f
                        statusView.setOnClickListener {
                            if (enabled) {
                                navigateTo(HUNT_GROUPS_URI)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Observe agent switch state for OS4K users.
     */
    private fun observeAgentStateUI() {
        // Dims and disables the OS4K agent switch while isConnected is false, and restores it when
        // true.
        viewLifecycleOwner.lifecycleScope.launch {
            drawerMenuViewModel.isConnected.collect { enabled ->
                Log.i(TAG, "isAgentButtonEnabled $enabled")
                binding?.agentStatusButton?.let { agentSwitch ->
                    agentSwitch.isEnabled = enabled
                    agentSwitch.alpha = if (enabled) 1.0f else 0.5f
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Shows or hides the switch and the agent layout together. When visible, it also sets
            // onAgentSwitchChanged as the check listener.
            drawerMenuViewModel.agentStatusButtonVisibleState.collect { visible ->
                Log.i(TAG, "isAgentStatusButtonVisible $visible")
                binding?.agentStatusButton?.visibility = if (visible) View.VISIBLE else View.GONE
                if (visible) {
                    binding?.agentLayout?.visibility = View.VISIBLE
                    binding?.agentStatusButton?.setOnCheckedChangeListener { _, isChecked ->
                        onAgentSwitchChanged(isChecked)
                    }
                } else {
                    binding?.agentLayout?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handle a change of the agent switch; reverts it while switching is disabled.
     */
    fun onAgentSwitchChanged(isChecked: Boolean) {
        // When connected, the checked state is kept and the change goes to the view model.
        // Otherwise the switch is set back to the opposite value, so the user's toggle does not
        // stick and nothing is sent.
        if (drawerMenuViewModel.isConnected.value) {
            getBinding().agentStatusButton.isChecked = isChecked
            Log.u(TAG, "agent switch changed to $isChecked")
            drawerMenuViewModel.onAgentGroupSwitchClicked(isChecked)
        } else {
            getBinding().agentStatusButton.isChecked = !isChecked
            Log.w(TAG, "switch disabled reconnecting state")
        }
    }

    /**
     * Create new LocalUserPresencePopup.
     */
    private fun createPresencePopup(): LocalUserPresencePopup {
        // Reads the flags from the current local user. With no user yet, all three are false, so
        // the popup is built as non-standalone, without start call and without an avatar picture.
        val context: Context = requireContext()
        val standalone = drawerMenuViewModel.localUser.value?.isStandalone == true
        val showStartCall = drawerMenuViewModel.localUser.value?.isRingCentral == true
        val hasAvatarPicture = drawerMenuViewModel.localUser.value?.hasAvatarPicture?: false
        return presencePopupFactory.create(context, standalone, showStartCall,hasAvatarPicture, childFragmentManager)
    }

    /**
     * Update Agent Status Text.
     * [agentStatus] agent status
     */
    private fun setAgentStatusText(agentStatus: AgentStatus) {
        // Always hides the switch, because this status is shown as text and icon, then resolves
        // text, colour and icon resources from the status.
        Log.i(TAG,"setAgentStatusTextMH")
        binding?.agentStatusButton?.visibility = View.GONE
        val agentStatusText = AgentStatusResources.statusTextRes(agentStatus)
        val color = AgentStatusResources.statusColorRes(agentStatus)

        // Resolved to a colour int here because setAgentStatus applies it with setTextColor.
        val finalColor = requireContext().getColor(color)
        val icon = AgentStatusResources.statusIconRes(agentStatus)
        setAgentStatus(agentStatusText, agentStatus.available, true, finalColor, icon)
    }

    /**
     * Set Agent Status :
     * [agentStatusResId] agent status id
     * [agentAvailable] true if agent is available
     * [isVisibility] true / false
     * [color] color of the agent status text
     * [iconDrawable] drawable icon
     */
    private fun setAgentStatus(@StringRes agentStatusResId : Int,
        agentAvailable : Boolean,
        isVisibility:Boolean,
        color: Int,
        @DrawableRes iconDrawable : Int,
    ) {
        // Always makes the agent layout visible, whichever caller reaches it. For OSBiz users the
        // badge text is also replaced with the group status label.
        getBinding().agentLayout.visibility= View.VISIBLE
        getBinding().agentStatusHolder.titleView.text = getString(agentStatusResId)
        if(drawerMenuViewModel.isOsbiz()==true) {
            Log.i(
                TAG,
                "setAgentUI, isOsbiz:${drawerMenuViewModel.isOsbiz()}"
            )
           getBinding().agentStatusHolder.badgeView.text= getString(StringResIds.res_GroupStatus)
        }

        Log.i(
            TAG,
            "agent Text: ${getBinding().agentStatusHolder.titleView.text}"
        )
        getBinding().agentStatusHolder.titleView.setTextColor(color)
        // Keeps the switch's checked state in step with the status shown, even when the switch is
        // hidden.
        getBinding().agentStatusButton.isChecked = agentAvailable
        getBinding().agentStatusHolder.iconView.visibility =
            if (isVisibility) View.VISIBLE else View.GONE
        // The icon is only set when shown, so callers that hide it may pass 0.
        if (isVisibility){
            getBinding().agentStatusHolder.iconView.setImageResource(iconDrawable)
        }
    }

    /**
     * Navigate to drawer menu item.
     * [uri] uri based on fragment navigation
     */
    private fun navigateTo(uri: Uri) {
        // Needs the host to be AppActivity. A null activity or any other type throws
        // ClassCastException naming both classes. The drawer is closed before navigating, and the
        // deep link is resolved by the nav controller with a slide-in-right enter animation.
        val currentActivity = activity
        val appActivity = currentActivity as? AppActivity
            ?: throw ClassCastException(
                "Expected value type " + AppActivity::class.java.canonicalName +
                    ". Actual is " + currentActivity?.javaClass?.canonicalName
            )
        appActivity.closeDrawer()
        val options = NavOptions.Builder().setEnterAnim(AnimResIds.slide_in_right).build()
        NavigationHelper.findNavController(this).navigate(NavDeepLinkRequest.Builder.fromUri(uri).build(), options)
    }

    /**
     * Get binding.
     *
     * @throws IllegalArgumentException If binding is null.
     */
    private fun getBinding(): FragmentMenuDrawerBinding {
        // requireNotNull throws IllegalArgumentException outside the window between onCreateView
        // and onDestroyView.
        return requireNotNull(binding)
    }

    /**
     * Records SHARE mode on the shared view model first, then starts a dump with no target path.
     */
    override fun onShareLogs() {
        drawerMenuViewModel.saveLogsMode = DrawerMenuViewModel.SaveLogsMode.SHARE
        dumpLogsViewModel.startDumping(null, true, false)
    }

    override fun onSaveLogs() {
        startDumpLogs()
    }

    /**
     * Cancels any running dump job, forgets it and resets the state to Idle so the observer leaves
     * the dumping state.
     */
    override fun onCancel() {
        val viewModel = dumpLogsViewModel
        viewModel.dumpJob?.cancel()
        viewModel.dumpJob = null
        viewModel.mutableState.value = DumpLogsViewModel.DumpState.Idle
    }

    /**
     * Start dump logs.
     */
    private fun startDumpLogs() {
        // Records SAVE_TO_DISK mode, then lets the helper pick a destination. Its callback starts
        // the dump to the chosen path with the zipped flag it reports.
        drawerMenuViewModel.saveLogsMode = DrawerMenuViewModel.SaveLogsMode.SAVE_TO_DISK
        val callback = object : LogDumpHelper.DumpCallback {
            override fun onFileReady(path: String?, zipped: Boolean) {
                dumpLogsViewModel.startDumping(
                    path,
                    zipped,
                    true
                )
            }
        }
        val helper = dumpLogsHelper
        // Mirrors the init in onAttach and the cleanup in onDetach: after detach, all three are
        // null and this throws.
        if (helper.fragment == null || helper.getContentLauncher == null || helper.createDocumentLauncher == null) {
            throw IllegalStateException("Call 'init' firstly")
        }
        helper.onResult(callback, true, null)
    }

    /**
     * Only the write-storage tag is handled; it runs the helper's content launcher, if set, with
     * the write permission name as input.
     */
    override fun onPermissionGranted(granted: String) {
        when (granted) {
            REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION ->
                dumpLogsHelper.getContentLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onPermissionDenied(denied: String) {
    }

    /**
     * Watches the unique work named UploadAvatarsWorker. Only the first WorkInfo is checked, and
     * on SUCCEEDED the drawer state reloads so the new avatar appears. An empty list only logs.
     */
    private fun obseveAvatarUploadWorker() {
        Log.i(TAG,"obseveAvatarUploadWorker")
        val context = requireContext()
        WorkManager.getInstance(context)
            .getWorkInfosForUniqueWorkLiveData("UploadAvatarsWorker")
            .observe(viewLifecycleOwner) { workInfoList ->
                if (workInfoList.isNotEmpty()) {
                    val workInfo = workInfoList[0]
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        Log.i(TAG, "obseveAvatarUploadWorker update avatar, " + workInfo.state)
                        drawerMenuViewModel.loadState()
                    }
                } else {
                    Log.i(TAG,"null work info")
                }
            }
    }


    /**
     * Holds the log tag, the permission request tag matched in onPermissionGranted and the
     * deep-link URIs passed to navigateTo.
     */
    companion object {
        private const val TAG = "DrawerMenuFragment"
        private const val REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = "WriteToStorageTag"

        /*
        DEEP LINK : Defined in navigation
        */
        val SETTINGS_URI: Uri = Uri.parse("android-app://com.torrovo.ngtc/navSettings")
        val HUNT_GROUPS_URI: Uri = Uri.parse("android-app://com.torrovo.ngtc/navHuntGroups")
        val CLIENT_INFO_URI: Uri = Uri.parse("android-app://com.torrovo.ngtc/navClientInfo")
        val LOG_SETTINGS_URI: Uri = Uri.parse("android-app://com.torrovo.ngtc/navLogSettings")
        val HELP_URI: Uri = Uri.parse("android-app://com.torrovo.ngtc/navHelp")

    }
}
