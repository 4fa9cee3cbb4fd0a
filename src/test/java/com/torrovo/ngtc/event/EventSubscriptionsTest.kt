/*
 * Checks StandInSdk's setup and the events a dialled call posts. setupConnections returns the
 * local user, and a call dialled and ended through PhoneCallSvc reaches subscribers marked with
 * greenrobot's @Subscribe in a fixed order. Subscriber records each event as a short string, so
 * one list comparison checks both which events came and their order.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.registrationstate.RegistrationStateEvent
import com.torrovo.circuit.sdk.model.calllog.CallLogItemType
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.CallBooleanEvent
import unnamed.CallEventWrapper
import unnamed.CallLogItemFilters

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventSubscriptionsTest {

    /** Takes the events as the app's call and registration subscribers do. */
    class Subscriber {
        /**
         * Appended in the order the bus delivers events; the test compares the whole list once the
         * calls have returned.
         */
        val seen = mutableListOf<String>()

        @Subscribe
        fun onRegistrationStateChanged(event: RegistrationStateEvent) { seen += "registration ${event.state}" }

        @Subscribe
        fun onCallStateChanged(event: CallEventWrapper) { seen += "state ${event.call?.callId} ${event.call?.state?.name}" }

        @Subscribe
        fun onCallEnded(event: CallBooleanEvent) { seen += "ended ${event.call?.callId}" }

        @Subscribe
        fun onCallLogItemAdded(event: CallLogItemFilters) { seen += "log ${event.callLogItem?.callLogType}" }
    }

    private val sdk = StandInSdk()

    @Test
    fun setupConnectionsReturnsTheLocalUser() {
        val user = sdk.setupConnections()

        assertEquals("u-anna", user.userId)
        assertEquals("Anna Berg", user.displayName)
        assertEquals("anna.berg@example.test", user.emailAddress)
    }

    @Test
    fun dialledCallEventsReachTheirSubscribers() {
        // The bus comes from the SDK, so events posted by the SDK's services arrive on it.
        val eventBus = sdk.subscribedEventBus()
        val subscriber = Subscriber()
        // Registered before setupConnections, so the registration events it posts are recorded
        // too.
        eventBus.register(subscriber)

        sdk.setupConnections()
        val phoneCallSvc = sdk.service<PhoneCallSvc>()
        // Both service calls block until done and the assertion follows with no wait, so every
        // event must have been delivered by then.
        val call = phoneCallSvc.dialFromDevice("WebRTC", "+4930100200").executeBlocking()
        phoneCallSvc.endCall(call.callId!!).executeBlocking()

        // The returned call keeps the state it had when dialled, while the subscriber later sees
        // it go to Delivered and Active.
        assertEquals("Initiated", call.state?.name)
        // Expected order: connected then registered, the call delivered then active, its end, and
        // an outgoing call log item; the first call gets callId c1.
        assertEquals(
            listOf(
                "registration ${RegistrationState.CONNECTED}", "registration ${RegistrationState.REGISTERED}",
                "state c1 Delivered", "state c1 Active", "ended c1", "log ${CallLogItemType.OUTGOING}"
            ),
            subscriber.seen
        )
    }
}
