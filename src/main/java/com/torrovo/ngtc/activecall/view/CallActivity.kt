/*
 * Hosts the call screens in one fragment container and switches between them as events arrive from
 * a shared call view model. onCreate takes its dependencies from a shared injector component and
 * makes the window show over the lock screen. It then starts two flow collectors: one maps each
 * SharedCallEvent to a fragment and its argument bundle, and the other reacts when a call ends. On
 * a fresh start it also asks the view model to act on the launching call. The companion builds the
 * launch intents and holds the move-to-back flag that onDestroy reads.
 */
package com.torrovo.ngtc.activecall.view

import unnamed.ActiveCallViewModelFactory2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModel
import com.torrovo.ngtc.ui.edge_to_edge.BaseActivity
import com.torrovo.ngtc.util.intent.Actions
import com.torrovo.ngtc.util.intent.Extras
import kotlinx.coroutines.launch
import unnamed.ActionKeys
import unnamed.ActiveCallInjector
import com.torrovo.ngtc.R.anim as AnimIds
import unnamed.CallArgumentSupplier
import unnamed.CallConfirmationInitializer
import unnamed.SharedCallEvent
import unnamed.CallIdInitializer
import unnamed.CallKindInitializer
import unnamed.CallNameProvider
import unnamed.CallNumberInitializer
import unnamed.CallSkipTransitionInitializer
import unnamed.ExtraKeys
import unnamed.LayoutIds
import com.torrovo.ngtc.R.id as ViewIds6
import unnamed.ViewModelFactoryProducer
import dagger.internal.Preconditions.checkNotNullFromComponent
import unnamed.replaceFragment
import unnamed.replaceFragmentWithTransition
import unnamed.showFragmentWithTransition

class CallActivity : BaseActivity() {

    /**
     * Each lazy value is computed once by its initializer on first read and then cached for this
     * instance; confirmationRequired is read only when a PullRemoteCall event is handled, and
     * skipTransition only when the calls list is shown.
     */
    val callIdProvider: String by lazy(CallIdInitializer(this))
    val numberProvider: String by lazy(CallNumberInitializer(this))
    val callNameProvider: String? by lazy(CallNameProvider(this))
    val callKindProvider: Int by lazy(CallKindInitializer(this))
    val argumentSupplier by lazy(CallArgumentSupplier(this, 0))
    val confirmationRequired: Boolean by lazy(CallConfirmationInitializer(this))
    val skipTransition: Boolean by lazy(CallSkipTransitionInitializer(this))

    /**
     * Assigned in onCreate from the injector component; because it is lateinit, reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var sharedCallViewModelFactory: SharedCallViewModel.Factory.AssistedFactory
    private lateinit var callManager: CallManager
    private lateinit var toAppModuleNavigator: ToAppModuleNavigator

    /**
     * viewModels is lazy, so the view model is built on first access, inside the coroutines
     * launched later in onCreate, after the fields above are assigned.
     */
    private val sharedCallViewModel: SharedCallViewModel by viewModels(
        factoryProducer = ViewModelFactoryProducer(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the active call component once, then takes the dependencies from it
        if (ActiveCallInjector.component == null) {
            val coreComponent = this.coreComponent
            ActiveCallInjector.component = ActiveCallViewModelFactory2(coreComponent)
        }
        // requireNotNull turns the nullable holder value into a non-null reference, throwing
        // IllegalArgumentException if it is still null.
        val component = requireNotNull(ActiveCallInjector.component)

        // The cast throws ClassCastException if the component's instance is of any other type.
        sharedCallViewModelFactory =
            component.activeCallViewModel.instance as SharedCallViewModel.Factory.AssistedFactory

        val coreComponent = component.coreComponent

        val callManager = coreComponent.getCallManager()
        // Dagger's check throws NullPointerException here if the component returns null, rather
        // than letting the failure surface later at first use of the field.
        checkNotNullFromComponent(callManager)
        this.callManager = callManager
        val appModuleNavigator = coreComponent.getAppModuleNavigator()
        checkNotNullFromComponent(appModuleNavigator)
        toAppModuleNavigator = appModuleNavigator

        // Together with setShowWhenLocked and setTurnScreenOn, this lets the call screen appear
        // over the keyguard and wake the display while the device is locked.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
        setShowWhenLocked(true)
        setTurnScreenOn(true)

        // Keeps the display on while this window is visible, so the screen does not time out
        // during a call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // The layout must contain call_fragment_container, the single container that every event
        // below puts its fragment into.
        setContentView(LayoutIds.activity_call)

        this.callManager.currentCallPeerUserName

        // Collected in lifecycleScope, so collection stops when the activity is destroyed. The
        // string keys in each bundle must match the keys that the target fragment reads.
        lifecycleScope.launch {
            sharedCallViewModel.eventsFlow.collect {
                when (it) {
                    is SharedCallEvent.OpenOutgoingCall -> {
                        val number = it.phoneNumber
                        // Clearing the shared flag means that destroying this activity after an
                        // outgoing call starts does not push the task to the back, even if an
                        // earlier background launch had set the flag.
                        moveToBackOnDestroy = false
                        val callAction = it.action
                        val callName = it.displayName
                        val fragment: Fragment =
                            ActiveCallFragment().apply {
                                arguments = bundleOf(
                                    "CALL_NUMBER_KEY" to number,
                                    "CALL_ACTION_KEY" to callAction.action,
                                    "CALL_NAME_KEY" to callName,
                                )
                            }
                        replaceFragment(this@CallActivity, fragment, ViewIds6.call_fragment_container)
                    }

                    is SharedCallEvent.Unknown -> {
                        // Unknown has no screen to show, so the activity closes.
                        finish()
                    }

                    is SharedCallEvent.IncomingCall -> {
                        val callId = it.callId
                        val fragment: Fragment =
                            IncomingCallFragment().apply {
                                arguments = bundleOf(
                                    "CALL_ID_KEY" to callId,
                                    "IS_SECOND_CALL_KEY" to it.isSecondCall,
                                )
                            }
                        replaceFragment(this@CallActivity, fragment, ViewIds6.call_fragment_container)
                    }

                    is SharedCallEvent.ActiveCall -> {
                        val callId = it.callId
                        moveToBackOnDestroy = false
                        val fragment: Fragment =
                            ActiveCallFragment().apply {
                                arguments = bundleOf(
                                    "CALL_ID_KEY" to callId,
                                    "CALL_ACTION_KEY" to CallAction.INITIATED_CALL.action,
                                )
                            }
                        replaceFragment(this@CallActivity, fragment, ViewIds6.call_fragment_container)

                        // If the calls list was open, it is shown again on top of the newly placed
                        // call fragment.
                        if (this@CallActivity.callManager.isCallListScreenOpen) {
                            showCallsList()
                        }
                    }

                    is SharedCallEvent.AnsweredCall -> {
                        val callId = it.callId
                        moveToBackOnDestroy = false
                        val fragment: Fragment =
                            ActiveCallFragment().apply {
                                arguments = bundleOf(
                                    "CALL_ID_KEY" to callId,
                                    "CALL_ACTION_KEY" to CallAction.ANSWERED_CALL.action,
                                )
                            }
                        replaceFragment(this@CallActivity, fragment, ViewIds6.call_fragment_container)
                    }

                    is SharedCallEvent.TransferCurrentCall -> {
                        val fragment: Fragment = TransferCallFragment()
                        replaceFragmentWithTransition(
                            this@CallActivity,
                            fragment,
                            ViewIds6.call_fragment_container,
                            AnimIds.slide_in_right,
                            AnimIds.slide_out_right,
                        )
                    }

                    is SharedCallEvent.PullRemoteCall -> {
                        val remoteCallId = it.callId
                        val fragment: Fragment =
                            PullRemoteCallFragment().apply {
                                arguments = bundleOf(
                                    "CALL_ID_KEY" to remoteCallId,
                                    "CONFIRMATION_KEY" to confirmationRequired,
                                )
                            }
                        // Passes the activity's lazy confirmationRequired value on to the
                        // fragment.
                        replaceFragment(this@CallActivity, fragment, ViewIds6.call_fragment_container)
                    }

                    is SharedCallEvent.NewCall -> {
                        val fragment: Fragment = NewCallFragment()
                        // NewCall and CallStatistics use showFragmentWithTransition, while the
                        // other screens go through a replace variant.
                        showFragmentWithTransition(
                            this@CallActivity,
                            fragment,
                            ViewIds6.call_fragment_container,
                            AnimIds.slide_in_right,
                            AnimIds.slide_out_right,
                        )
                    }

                    is SharedCallEvent.Participants -> {
                        val isRemote = it.isRemote
                        val fragment: Fragment =
                            CallParticipantsFragment().apply {
                                arguments = bundleOf("IS_REMOTE" to isRemote)
                            }
                        replaceFragmentWithTransition(
                            this@CallActivity,
                            fragment,
                            ViewIds6.call_fragment_container,
                            AnimIds.slide_in_right,
                            AnimIds.slide_out_right,
                        )
                    }

                    is SharedCallEvent.CallStatistics -> {
                        val fragment: Fragment = CallStatisticsFragment()
                        showFragmentWithTransition(
                            this@CallActivity,
                            fragment,
                            ViewIds6.call_fragment_container,
                            AnimIds.slide_in_right,
                            AnimIds.slide_out_right,
                        )
                    }

                    is SharedCallEvent.CallsList -> {
                        showCallsList()
                    }

                }
            }
        }


        lifecycleScope.launch {
            // This runs for each end-of-call event for as long as the activity lives.
            this@CallActivity.callManager.endCallEvent.collect {
                // When this activity is the root of its task, finishing it ends the task, so the
                // main activity is first opened in a new task.
                if (isTaskRoot) {
                    toAppModuleNavigator.openMainActivityAsNewTask()
                }
                // When the calls list is open, the activity stays so that the list remains on
                // screen after the call ends.
                if (!this@CallActivity.callManager.isCallListScreenOpen) {
                    finish()
                }
            }
        }

        // Runs only on a first creation. After a recreation such as rotation, savedInstanceState
        // is non-null, so the call action is not triggered again.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                // whenStateAtLeast runs the block once the lifecycle has reached at least CREATED,
                // and suspends it while the state is below that.
                lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
                    sharedCallViewModel.onCallAction()
                }
            }
        }
    }

    override fun onDestroy() {
        // The flag is shared by all instances. When it is still set and this activity is the task
        // root, the whole task is moved behind other tasks before the activity is destroyed.
        if (isTaskRoot && moveToBackOnDestroy) {
            moveTaskToBack(true)
        }
        super.onDestroy()
    }

    /**
     * skipTransition chooses an instant replace instead of the slide animation; either way a new
     * CallsListFragment goes into the container.
     */
    private fun showCallsList() =
        if (skipTransition) {
            replaceFragment(this@CallActivity, CallsListFragment(), ViewIds6.call_fragment_container)
        } else {
            replaceFragmentWithTransition(
                this@CallActivity,
                CallsListFragment(),
                ViewIds6.call_fragment_container,
                AnimIds.slide_in_right,
                AnimIds.slide_out_right,
            )
        }

    companion object {

        /**
         * Lives in the companion, so it outlives any single instance. The incoming-call intent
         * builders write it, the outgoing, active and answered events clear it, and onDestroy
         * reads it.
         */
        var moveToBackOnDestroy = false

            /**
             * Adding the current time makes each intent's action distinct. Intent.filterEquals
             * compares actions but not extras, so a PendingIntent built from this intent is not
             * matched to an earlier one that carries a different call id.
             */
            fun initiatedCallIntent(context: Context, callId: String): Intent {

                val intent = Intent(context, CallActivity::class.java)
                return intent
                    .setAction("${ActionKeys.key(Actions.CALL)}.${System.currentTimeMillis()}")
                    .putExtra(ExtraKeys.key(Extras.CALL_ID), callId)
                    .putExtra(ActionKeys.key(Actions.CALL), CallAction.INITIATED_CALL.action)
            }

            /** The call screen of a call that is answered (the screen answers it as it opens). */
            fun answeredCallIntent(context: Context, callId: String): Intent =
                Intent(context, CallActivity::class.java)
                    .putExtra(ExtraKeys.key(Extras.CALL_ID), callId)
                    .putExtra(ActionKeys.key(Actions.CALL), CallAction.ANSWERED_CALL.action)

            /**
             * incomingCallIntent clears the flag, so it must run before the flag is set to true
             * here. If the two steps were swapped, the flag would end up false.
             */
            fun incomingCallFromBackgroundIntent(context: Context, callId: String, isSecondLegCall: Boolean): Intent {

                val callIncomingIntent = incomingCallIntent(context, callId, isSecondLegCall)

                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                powerManager.isInteractive

                moveToBackOnDestroy = true
                return callIncomingIntent.addFlags(Intent.FLAG_FROM_BACKGROUND)
            }

            /**
             * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service, start the
             * screen. FLAG_ACTIVITY_NO_USER_ACTION keeps the activity being covered from getting
             * onUserLeaveHint, since the switch was not started by the user.
             */
            fun incomingCallIntent(context: Context, callId: String?, isSecondLegCall: Boolean): Intent {

                moveToBackOnDestroy = false

                val notifyIntent = Intent(context, CallActivity::class.java)
                return notifyIntent
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_NO_USER_ACTION,
                    )
                    .setAction("${ActionKeys.key(Actions.CALL)}.${System.currentTimeMillis()}")
                    .putExtra(ExtraKeys.key(Extras.CALL_ID), callId)
                    .putExtra(ActionKeys.key(Actions.CALL), CallAction.INCOMING_CALL.action)
                    .putExtra(ExtraKeys.key(Extras.IS_CALL_SECOND), isSecondLegCall)
            }
    }
}
