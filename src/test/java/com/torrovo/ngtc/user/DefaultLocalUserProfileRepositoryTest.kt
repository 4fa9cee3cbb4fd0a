/*
 * Checks that DefaultLocalUserProfileRepository has no local user before the SDK connects, reads
 * one from the server after setupConnections, and still returns it after logout. The runner uses a
 * plain Application instead of the app's own. The repository is built on the same StandInSdk
 * service the test drives.
 */
package com.torrovo.ngtc.user

import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.circuit.sdk.services.svc.RegularRegistrationSvc
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultLocalUserProfileRepositoryTest {

    private val sdk = StandInSdk()

    private val repository = DefaultLocalUserProfileRepository(RecordingEventBus(), sdk.service(),
        RuntimeEnvironment.getApplication(), CoroutineScopeHolder(AppDispatchers()), AppDispatchers())

    @Test
    fun localUserComesFromTheServerAndIsKeptWhenSignedOut() = runBlocking {
        // Null before any connection: no user exists until the server supplies one.
        assertNull(repository.getLocalUser())

        sdk.setupConnections()
        val user = repository.getLocalUser()!!
        // After connecting, the user's id and presence state are the server's.
        assertEquals("u-anna", user.userId)
        assertEquals("AVAILABLE", user.userPresenceState?.state?.name)

        // Logout runs synchronously through executeBlocking; the user read afterwards must still
        // carry the same id and display name.
        sdk.service<RegularRegistrationSvc>().logOut().executeBlocking()
        val kept = repository.getLocalUser()!!
        assertEquals("u-anna", kept.userId)
        assertEquals("Anna Berg", kept.displayName)
    }
}
