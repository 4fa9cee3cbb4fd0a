/*
 * Routes the main view model's UI events to activity actions: snackbars, call-log navigation,
 * closing the drawer, calls, the emergency disclaimer dialog and the force-update screen.
 * collectMainVmEvents suspends on the navigation events flow and hands each event to
 * MainVmEventCollector.emit. There, one when branch runs per event type, and each branch works
 * through the activity's binding, navController or fragment manager.
 */
package com.torrovo.ngtc.main

import android.os.Handler
import android.os.Looper
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ForceUpdateFragment
import unnamed.ResourceIds2 as StringResIds
import unnamed.ViewIds4 as ViewIds

/**
 * Collects the main view model navigation events flow and dispatches
 * the corresponding navigation or UI action for each event type.
 */
internal suspend fun MainActivity.collectMainVmEvents() {
    mainVm.navigationEventsFlow.collect(MainVmEventCollector(this))
}

internal class MainVmEventCollector(private val activity: MainActivity) : FlowCollector<MainVM.UiEvent> {
    override suspend fun emit(value: MainVM.UiEvent) {
        when (value) {
            is MainVM.UiEvent.CallTransferred -> {
                activity.showSnackbar(StringResIds.res_CallTransferred)
            }

            is MainVM.UiEvent.NavigateToCallLog -> {
                val size = activity.navController.currentDestination
                // Navigates only when not already on navCallLog, avoiding a duplicate back-stack
                // entry; a null destination also navigates.
                if (size == null || size.id != ViewIds.navCallLog) {
                    activity.navController.navigate(ViewIds.navCallLog, null, null)
                }
                // Selects the call-log tab even when no navigation happened, so the bottom bar
                // always matches the destination.
                activity.binding.bottomNavigation.setSelectedItemId(ViewIds.navCallLog)
            }

            is MainVM.UiEvent.UnsupportedLink -> {
                activity.closeDrawer()
            }

            is MainVM.UiEvent.MakeCall -> {
                // Queues the call on the main looper, so it runs after this emit returns rather
                // than inline.
                Handler(Looper.getMainLooper()).post(
                    PhoneCallRunnable(
                        activity,
                        value
                    )
                )
            }

            is MainVM.UiEvent.EmergencyDisclaimerRequired -> {
                // The tag check stops a second disclaimer from stacking. The isStateSaved check
                // skips showing after state is saved, where show's commit would throw.
                if (activity.supportFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") == null && !activity.supportFragmentManager.isStateSaved) {
                    EmergencyCallDisclaimerDialog().show(
                        activity.supportFragmentManager,
                        "EmergencyCallDisclaimerDialog"
                    )
                }
            }

            is MainVM.UiEvent.ShowMessage -> {
                activity.showSnackbar(value.resId)
            }

            is MainVM.UiEvent.ForceUpdate2 -> {
                // Adds ForceUpdateFragment over the whole content view, with no replace and no
                // back-stack entry.
                activity.supportFragmentManager.beginTransaction().apply {
                    add(android.R.id.content, ForceUpdateFragment())
                    commit()
                }
            }
        }

    }
}
