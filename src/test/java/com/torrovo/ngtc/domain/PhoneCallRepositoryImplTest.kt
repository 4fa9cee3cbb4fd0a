package com.torrovo.ngtc.domain

import com.torrovo.circuit.GsonSerializer
import com.torrovo.circuit.Helium
import com.torrovo.circuit.JsExecutorImpl
import com.torrovo.circuit.LruJsCallFactoryCache
import com.torrovo.circuit.sdk.core.CircuitSdk
import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.core.js.JSManager
import com.torrovo.circuit.sdk.core.js.test.SdkStubSessionStore
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.mappers.DefaultResultMapperProvider
import com.torrovo.circuit.sdk.model.ClientInfo
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import com.torrovo.circuit.sdk.services.svc.RegularRegistrationSvc
import com.torrovo.ngtc.callrouting.CallDevices
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneCallRepositoryImplTest {

    private val jsManager = RuntimeEnvironment.getApplication().let { context ->
        JSManager(SdkStubSessionStore(), context, DeviceStatisticsManager(context), JsonManager(), circuitSdk = CircuitSdk.Builder().build())
    }
    private val helium = Helium.Builder(JsExecutorImpl(jsManager), GsonSerializer(), LruJsCallFactoryCache(10),
        DefaultResultMapperProvider()).build()

    private val repository = PhoneCallRepositoryImpl(helium.create(PhoneCallSvc::class.java), RecordingEventBus())

    private fun register() = helium.create(RegularRegistrationSvc::class.java).setupConnections(
        "https://server.example.test", "anna", "secret", "device-1", false,
        ClientInfo("MOBILE", "ANDROID", "maker", "model", "15", "v1", "PUSH")
    ).executeBlocking()

    @Test
    fun dialHoldAndEndACall() = runBlocking {
        register()

        val call = repository.dialFromDevice(CallDevices.WEB_RTC, "+4930100300", null)!!
        assertTrue(repository.holdCall(call.callId))
        assertEquals("Held", repository.getPhoneCalls()!!.single().state?.name)
        assertTrue(repository.canRetrieveCall(call.callId))
        assertTrue(repository.endCall(call.callId))

        assertEquals(emptyList<Any>(), repository.getPhoneCalls())
        assertFalse(repository.endCall(call.callId))
    }

    @Test
    fun dialingBeforeRegistrationFailsToNull() = runBlocking {
        assertNull(repository.dialFromDevice(CallDevices.WEB_RTC, "+4930100300", null))
        assertFalse(repository.isInitiatePhoneCallAllowed())
    }
}
