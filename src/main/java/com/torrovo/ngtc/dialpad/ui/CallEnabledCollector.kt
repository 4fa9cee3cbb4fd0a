/*
 * Stores each emitted call-availability flag in callEnabled, which onPhoneClicked checks before
 * calling.
 */
package com.torrovo.ngtc.dialpad.ui

import kotlinx.coroutines.flow.FlowCollector

internal class CallEnabledCollector(
    private val fragment: DialPadSearchMenuFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.callEnabled = value
    }
}
