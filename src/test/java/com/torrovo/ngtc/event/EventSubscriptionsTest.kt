package com.torrovo.ngtc.event

import com.torrovo.circuit.GsonSerializer
import com.torrovo.circuit.Helium
import com.torrovo.circuit.JsExecutorImpl
import com.torrovo.circuit.LruJsCallFactoryCache
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.registrationstate.RegistrationStateEvent
import com.torrovo.circuit.sdk.core.CircuitSdk
import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
import com.torrovo.circuit.sdk.core.js.JSManager
import com.torrovo.circuit.sdk.core.js.test.SdkStubSessionStore
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.mappers.DefaultResultMapperProvider
import com.torrovo.circuit.sdk.model.ClientInfo
import com.torrovo.circuit.sdk.model.calllog.CallLogItemType
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import com.torrovo.circuit.sdk.services.svc.RegularRegistrationSvc
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CallBooleanEvent
import unnamed.CallEventWrapper
import unnamed.CallLogItemFilters
import unnamed.DefaultEventBus

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventSubscriptionsTest {

    /** Takes the events as the app's call and registration subscribers do. */
    class Subscriber {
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

    private val jsonManager = JsonManager()
    private val jsManager = RuntimeEnvironment.getApplication().let { context ->
        JSManager(SdkStubSessionStore(), context, DeviceStatisticsManager(context), jsonManager, circuitSdk = CircuitSdk.Builder().build())
    }
    private val helium = Helium.Builder(JsExecutorImpl(jsManager), GsonSerializer(), LruJsCallFactoryCache(10),
        DefaultResultMapperProvider()).build()

    private fun setupConnections() = helium.create(RegularRegistrationSvc::class.java).setupConnections(
        "https://server.example.test", "anna", "secret", "device-1", false,
        ClientInfo("MOBILE", "ANDROID", "maker", "model", "15", "v1", "PUSH")
    ).executeBlocking()

    @Test
    fun setupConnectionsReturnsTheLocalUser() {
        val user = setupConnections()

        assertEquals("u-anna", user.userId)
        assertEquals("Anna Berg", user.displayName)
        assertEquals("anna.berg@example.test", user.emailAddress)
    }

    @Test
    fun dialledCallEventsReachTheirSubscribers() {
        val eventBus = DefaultEventBus(true)
        EventSubscriptions(eventBus, jsonManager, jsManager).subscribeAll()
        val subscriber = Subscriber()
        eventBus.register(subscriber)

        setupConnections()
        val phoneCallSvc = helium.create(PhoneCallSvc::class.java)
        val call = phoneCallSvc.dialFromDevice("WebRTC", "+4930100200").executeBlocking()
        phoneCallSvc.endCall(call.callId!!).executeBlocking()

        assertEquals("Initiated", call.state?.name)
        assertEquals(
            listOf(
                "registration ${RegistrationState.CONNECTED}", "registration ${RegistrationState.REGISTERED}",
                "state c1 Delivered", "state c1 Active", "ended c1", "log ${CallLogItemType.OUTGOING}"
            ),
            subscriber.seen
        )
    }
}
