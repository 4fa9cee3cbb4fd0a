package com.torrovo.ngtc.activecall

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.media.AudioManager
import com.torrovo.circuit.common.util.PlatformUtils
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.circuit.sdk.rtc.PeerConnectionManager
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.cellular.CellularCallState
import com.torrovo.ngtc.device.cellular.DefaultCellularCallManager
import com.torrovo.ngtc.device.sound.DefaultSoundManager
import com.torrovo.ngtc.device.sound.noBluetoothDevice
import com.torrovo.ngtc.domain.PhoneCallRepositoryImpl
import com.torrovo.ngtc.notification.AppNotificationManagerImpl
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import com.torrovo.ngtc.util.DefaultVisibilityStateData
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.mirivio.protobuf.call.AtcCallInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AndroidAppResources
import unnamed.AndroidTelephonyProvider
import unnamed.AppDispatchers
import unnamed.ContextHolder
import unnamed.CoroutineScopeHolder
import unnamed.NetworkManagerImpl
import unnamed.PhoneAccountManager
import unnamed.ResourceIds2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultCallManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sdk = StandInSdk()
    private val eventBus = sdk.subscribedEventBus()
    private val requests = CopyOnWriteArrayList<String>()

    /** What the manager asks of the screens, which come later. */
    private inline fun <reified T> recorded(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            requests += "${method.name}${args?.toList().orEmpty()}"
            answers.toMap()[method.name]
        } as T

    private val cellular = DefaultCellularCallManager(AndroidTelephonyProvider(context), CoroutineScopeHolder(AppDispatchers()), ContextHolder(context))

    private val audio = context.getSystemService(AudioManager::class.java)

    private val manager = run {
        val scope = CoroutineScopeHolder(AppDispatchers())
        val repository = PhoneCallRepositoryImpl(sdk.service(), eventBus)
        val visibility = DefaultVisibilityStateData()
        val sound = DefaultSoundManager(context, noBluetoothDevice(), visibility, PlatformUtils(context), cellular, AndroidAppResources(context), scope, AppDispatchers())
        DefaultCallManager(
            context, eventBus, scope, sound, repository,
            DefaultLocalUserProfileRepository(eventBus, sdk.service(), context, scope, AppDispatchers()),
            recorded<ToCommonModulesNavigator>(), recorded<ToAppModuleNavigator>(), NetworkManagerImpl(context, AppDispatchers()),
            PeerConnectionManager(eventBus, context, false), AndroidAppResources(context), visibility,
            lazy { PhoneAccountManager(context) }, AlternativeDevicesManagerImpl(repository, eventBus),
            AppNotificationManagerImpl(context, AndroidAppResources(context), visibility), cellular
        )
    }

    private fun await(what: String, condition: () -> Boolean) = runBlocking {
        try {
            withTimeout(10_000) { while (!condition()) delay(20) }
        } catch (e: Exception) {
            throw AssertionError("$what: first=${manager.firstCall?.state?.name}, incoming=${manager.incomingCallId}, requests=$requests", e)
        }
    }

    @Test
    fun followsADialledCallUntilItEnds() {
        sdk.setupConnections()
        manager.dial("+4930100200")
        await("active") { manager.firstCallState.value == CallStateEnum.Active && manager.isOnCallFlow.value }
        assertEquals(manager.firstCallId, manager.currentCallId)
        assertEquals("+4930100200", manager.currentCallNumber)
        assertTrue(manager.isCallInitiated.value)
        // The sound manager puts the audio in communication mode for the call; the speaker follows its button.
        await("call audio") { audio.mode == AudioManager.MODE_IN_COMMUNICATION }
        manager.setSpeakerState(true)
        await("speaker on") { audio.isSpeakerphoneOn }

        // This server has no other device: moving the call to the desk phone fails and is reported.
        val error = CoroutineScope(Dispatchers.Default).async { manager.errorEvent.first() }
        runBlocking { delay(100) }
        manager.pushCallToDesk(null)
        assertEquals(ResourceIds2.res_MoveCallFailed, runBlocking { withTimeout(10_000) { error.await() } })

        manager.terminateCall(manager.firstCallId)
        await("ended") { manager.firstCall == null && manager.firstCallState.value == CallStateEnum.Idle && !manager.isCallInitiated.value }
        assertEquals(false, manager.isOnCallFlow.value)
        await("audio back to normal") { audio.mode == AudioManager.MODE_NORMAL && !audio.isSpeakerphoneOn }
    }

    @Test
    fun aSecondCallHoldsTheFirstUntilItEnds() {
        sdk.setupConnections()
        manager.dial("+4930100200")
        await("first active") { manager.firstCallState.value == CallStateEnum.Active }
        val first = manager.firstCallId

        manager.newCall("+4930100300")
        await("second active and current") { manager.secondCallState.value == CallStateEnum.Active && manager.currentCallId == manager.secondCallId }
        assertTrue(manager.isFirstCallHeld.value)
        assertTrue(manager.isSecondCallInitiated)

        manager.terminateCall(manager.secondCallId)
        await("back to the first") { manager.secondCall == null && manager.currentCallId == first }
        assertEquals(CallStateEnum.Idle, manager.secondCallState.value)
    }

    @Test
    fun anIncomingCallIsAnnouncedAnsweredAndEnded() {
        sdk.setupConnections()
        // During a cellular call the hidden app also announces the call in a notification.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        cellular.onCallStateChanged(CellularCallState.ANSWERED)
        val callId = ShadowJSEngine.latestServer().ringFrom("u-ben")
        await("announced") { manager.incomingCallId == callId && requests.any { it.startsWith("openIncomingCallScreen") } }
        assertEquals("Ben Cole", manager.incomingCallPeerUserName)
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ben Cole", notification.extras.getString(Notification.EXTRA_TITLE))

        manager.answerCall(callId, AtcCallInfo.Targets.WebRTC, false, false)
        await("answered") { manager.firstCallId == callId && manager.incomingCall == null }

        manager.terminateCall(callId)
        await("ended") { manager.firstCall == null && !manager.isCallInitiated.value }
    }
}
