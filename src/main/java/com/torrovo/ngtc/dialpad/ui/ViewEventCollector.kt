/*
 * Reacts to one-off events from the search view model. Message events show a snackbar or a toast,
 * and Back asks the host to navigate up through the fragment's navigateBack. Clear opens the
 * emergency call disclaimer as a child dialog, and the fragment implements that dialog's
 * AcceptListener.
 */
package com.torrovo.ngtc.dialpad.ui

import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel.NavigationEvent
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResourceIds2 as StringResIds

/**
     * Collect view events from the viewModel.
     */
    internal class ViewEventCollector(private val fragment: DialPadSearchMenuFragment) :
        FlowCollector<NavigationEvent> {
        override suspend fun emit(value: NavigationEvent) {
            when (value) {
                is NavigationEvent.ScrollTo -> {
                    // Failure to start a call goes to a snackbar, any other message to a toast
                    val message = value.position
                    if (message == StringResIds.res_CannotInitiateCall) {
                        Snackbar.make(
                            fragment.requireView(),
                            message,
                            Snackbar.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                NavigationEvent.Back -> {
                    // navigateBack throws unless the fragment is hosted by the main activity.
                    fragment.navigateBack()
                }

                NavigationEvent.Clear -> {
                    // Show the emergency call disclaimer unless it is already shown.
                    if (fragment.childFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") == null &&
                        !fragment.childFragmentManager.isStateSaved
                    ) {
                        EmergencyCallDisclaimerDialog().also {
                            it.show(
                                fragment.childFragmentManager,
                                "EmergencyCallDisclaimerDialog"
                            )
                        }
                    }
                }
            }
        }
    }
