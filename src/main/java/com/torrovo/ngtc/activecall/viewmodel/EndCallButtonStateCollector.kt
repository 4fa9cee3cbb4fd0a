package com.torrovo.ngtc.activecall.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * A single shared instance; every held-state value is accepted and dropped without effect.
 */
object EndCallButtonStateCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Do nothing for end call button state
    }
}
