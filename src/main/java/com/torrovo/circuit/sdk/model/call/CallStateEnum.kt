/*
 * Lists the call states and groups them into lists used to classify a Call. Most checks turn the
 * call into a constant through newInstance, which reads state.name and falls back to Idle, and
 * then test whether that constant is in one list. isLocalCallActiveState compares the raw name
 * instead.
 */
package com.torrovo.circuit.sdk.model.call

import androidx.annotation.Keep

@Keep
enum class CallStateEnum {
    Idle,
    Initiated,
    Connecting,
    Delivered,
    Busy,
    Failed,
    Missed,
    Declined,
    NotAnswered,
    Ringing,
    Answering,
    Active,
    ActiveRemote,
    Held,
    Holding,
    HoldOnHold,
    Waiting,
    Terminated;

    companion object {
        val localCallIncomingStates = listOf(Ringing)

        /**
         * Busy is in this list and also in localCallEndedStates, so a Busy call tests true for
         * both outgoing and ended.
         */
        val localCallOutgoingStates = listOf(Initiated, Connecting, Delivered, Busy)

        val localCallEndedStates = listOf(Terminated, Declined, Missed, Failed, Busy, NotAnswered)

        /**
         * Idle is not in this list, so a call with no state or an unknown state is never counted
         * as initiated.
         */
        val localCallInitiatedStates =
            listOf(Active, ActiveRemote, Initiated, Delivered, Connecting, Answering, Held, Holding, HoldOnHold, Waiting, Ringing)

        val localCallEstablishedStates = listOf(Active, ActiveRemote, HoldOnHold, Held, Holding)

        val localCallHoldStates = listOf(HoldOnHold, Holding)

        /**
         * A null call, a null state, or a null or empty name gives Idle. Otherwise the name must
         * match a constant exactly: "Held" gives Held, but "held" gives Idle.
         */
        fun newInstance(call: Call?): CallStateEnum {
            if (call != null && call.state != null) {
                val state = call.state.name
                return if (state != null && state.isNotEmpty()) toEnum(state) else Idle
            }
            return Idle
        }

        // Unknown state names map to Idle instead of throwing
        private fun toEnum(state: String): CallStateEnum {
            return try {
                CallStateEnum.valueOf(state)
            } catch (e: IllegalArgumentException) {
                Idle
            }
        }

        fun isLocalCallOutgoing(call: Call?): Boolean {
            return localCallOutgoingStates.contains(newInstance(call))
        }

        fun isLocalCallInInitiatedState(call: Call?): Boolean {
            return localCallInitiatedStates.contains(newInstance(call))
        }

        fun isLocalCallEstablished(call: Call?): Boolean {
            return localCallEstablishedStates.contains(newInstance(call))
        }

        fun isLocalCallEnded(call: Call?): Boolean {
            return localCallEndedStates.contains(newInstance(call))
        }

        fun isLocalCallIncoming(call: Call?): Boolean {
            return localCallIncomingStates.contains(newInstance(call))
        }

        fun isLocalCallActiveState(call: Call?): Boolean {
            // This check ignores case and skips newInstance. A name of "active" returns true here,
            // while newInstance maps the same name to Idle.
            return call?.state?.name?.equals(Active.name, ignoreCase = true) ?: false
        }

        fun isLocalCallHoldState(call: Call?): Boolean {
            return localCallHoldStates.contains(newInstance(call))
        }
    }
}
