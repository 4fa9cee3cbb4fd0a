package com.torrovo.ngtc.activecall.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewState

/**
 * Class ErrorEventCollector that implements the FlowCollector<Number> interface to forward error codes as UI events.
 *
 */
class ErrorEventCollector(private val model: ActiveCallViewModel) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        // toInt() drops fractions, so an error code 3.7 is emitted as Count(3).
        model.uiEvents.emit(ViewState.Count(value.toInt()))
    }
}
