/*
 * Derives push-to-desk and push-to-alternative flags from each devices state, stores them on the
 * view model, then emits both as one UI pair.
 */
package com.torrovo.ngtc.activecall.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TelephonyDevicesState
import unnamed.ViewState

class DevicesChangeCollector(private val viewModel: ActiveCallViewModel) : FlowCollector<TelephonyDevicesState> {
    override suspend fun emit(value: TelephonyDevicesState) {
        // Either flag is true only with an established local call and a closed dial pad.
        val deskPhone = if (!viewModel.isLocalCallEstablished()) false else if (viewModel.isDialPadOpen) false else value.isPushDeviceDeskphone
        viewModel.isPushToDesk = deskPhone
        val alternativeDevice = if (!viewModel.isLocalCallEstablished()) false else if (viewModel.isDialPadOpen) false else value.isPushDeviceAlternativeNumber
        viewModel.isPushToAlternative = alternativeDevice
        viewModel.uiEvents.emit(ViewState.Pair(deskPhone, alternativeDevice))
    }
}
