/*
 * Checks PhoneCallRepositoryImpl and SoundRepositoryImpl against StandInSdk's services: a WebRTC
 * call is dialed, held and ended, dialing before setupConnections yields null, and a ringtone
 * reads back as last set. runBlocking lets the suspend repository calls run inside plain JUnit
 * test bodies.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.callrouting.CallDevices
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneCallRepositoryImplTest {

    private val sdk = StandInSdk()
    private val repository = PhoneCallRepositoryImpl(sdk.service(), RecordingEventBus())

    @Test
    fun dialHoldAndEndACall() = runBlocking {
        sdk.setupConnections()

        // The non-null call carries the callId that every later step uses.
        val call = repository.dialFromDevice(CallDevices.WEB_RTC, "+4930100300", null)!!
        assertTrue(repository.holdCall(call.callId))
        assertEquals("Holding", repository.getPhoneCalls()!!.single().state?.name)
        assertTrue(repository.canRetrieveCall(call.callId))
        assertTrue(repository.endCall(call.callId))

        // Once the only call has ended, the call list is empty rather than null.
        assertEquals(emptyList<Any>(), repository.getPhoneCalls())
        // Ending a call that has already ended reports false instead of throwing.
        assertFalse(repository.endCall(call.callId))
    }

    @Test
    fun dialingBeforeRegistrationFailsToNull() = runBlocking {
        // With no setupConnections, dialing returns null and placing phone calls is not allowed.
        assertNull(repository.dialFromDevice(CallDevices.WEB_RTC, "+4930100300", null))
        assertFalse(repository.isInitiatePhoneCallAllowed())
    }

    @Test
    fun ringtoneIsKeptAsLastSet() = runBlocking {
        val sounds = SoundRepositoryImpl(sdk.service())

        assertEquals("", sounds.getRingtone())
        // setRingtone reports success, and the same instance then returns the name just set.
        assertTrue(sounds.setRingtone("Chime"))
        assertEquals("Chime", sounds.getRingtone())
    }
}
