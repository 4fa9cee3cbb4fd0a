/*
 * Checks that SettingsRepositoryImpl, built on four StandInSdk services, reads call forwarding and
 * voicemail back as last set. Busy forwarding starts off, is turned on with a number, leaves
 * no-answer forwarding off and is disabled again; voicemail stays off until enabled.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.sdk.services.StandInSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsRepositoryImplTest {

    private val sdk = StandInSdk()
    /**
     * Each sdk.service() call takes its type from the constructor parameter it fills.
     */
    private val repository = SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service())

    @Test
    fun forwardingAndVoicemailAreReadAsLastSet() = runBlocking {
        sdk.setupConnections()

        assertFalse(repository.getForwardingBusy()!!.isStatus)
        // The forwarding type is passed as the string Busy; getForwardingBusy then reports the
        // status on and the number given.
        assertTrue(repository.setCallForwardingType("Busy", "+4930999"))
        repository.getForwardingBusy()!!.let {
            assertTrue(it.isStatus)
            assertEquals("+4930999", it.forwardDN)
        }
        assertFalse(repository.getForwardingNoAnswer()!!.isStatus)
        // Disabling busy forwarding turns the status off again.
        assertTrue(repository.disableBusyForwarding())
        assertFalse(repository.getForwardingBusy()!!.isStatus)

        assertFalse(repository.isVoicemailEnabled())
        assertTrue(repository.setVoicemailEnabled(true))
        assertTrue(repository.isVoicemailEnabled())
    }
}
