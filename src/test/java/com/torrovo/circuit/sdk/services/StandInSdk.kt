/*
 * Builds the SDK's JavaScript bridge for tests. A JSManager on the Robolectric application feeds
 * JsExecutorImpl, which Helium combines with a Gson serializer, a call-factory cache and the
 * default result mappers to create typed services. setupConnections and subscribedEventBus both go
 * through these shared managers, and awaitOnMainLooper lets asynchronous results land.
 */
package com.torrovo.circuit.sdk.services

import com.torrovo.circuit.GsonSerializer
import com.torrovo.circuit.Helium
import com.torrovo.circuit.JsExecutorImpl
import com.torrovo.circuit.LruJsCallFactoryCache
import com.torrovo.circuit.sdk.core.CircuitSdk
import com.torrovo.circuit.sdk.core.device.DeviceStatisticsManager
import com.torrovo.circuit.sdk.core.js.JSManager
import com.torrovo.circuit.sdk.core.js.test.SdkStubSessionStore
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.mappers.DefaultResultMapperProvider
import com.torrovo.circuit.sdk.model.ClientInfo
import com.torrovo.circuit.sdk.services.svc.RegularRegistrationSvc
import com.torrovo.ngtc.event.EventSubscriptions
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import unnamed.DefaultEventBus

/** The SDK wired as the app wires it, on the stand-in engine. */
class StandInSdk {
    val jsonManager = JsonManager()
    val jsManager = RuntimeEnvironment.getApplication().let { context ->
        JSManager(SdkStubSessionStore(), context, DeviceStatisticsManager(context), jsonManager, circuitSdk = CircuitSdk.Builder().build())
    }
    val helium: Helium = Helium.Builder(JsExecutorImpl(jsManager), GsonSerializer(), LruJsCallFactoryCache(10),
        DefaultResultMapperProvider()).build()

    /**
     * reified keeps T at run time, so the class handed to Helium comes from the type argument
     * alone.
     */
    inline fun <reified T> service(): T = helium.create(T::class.java)

    fun setupConnections() = service<RegularRegistrationSvc>().setupConnections(
        "https://server.example.test", "anna", "secret", "device-1", false,
        ClientInfo("MOBILE", "ANDROID", "maker", "model", "15", "v1", "PUSH")
    ).executeBlocking()

    /**
     * The app's event bus with the SDK's events subscribed. It installs the library's default bus,
     * which outlives a test, so the one a test before installed is dropped first.
     */
    fun subscribedEventBus(): DefaultEventBus {
        // The field is static, so set takes a null receiver.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        return DefaultEventBus(true).also { EventSubscriptions(it, jsonManager, jsManager).subscribeAll() }
    }
}

/** Turns the main looper, where the view models run, until the condition holds (5 s at most). */
fun awaitOnMainLooper(what: String, condition: () -> Boolean) {
    // The deadline is fixed once, five seconds from the first check.
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        // The condition is checked before each turn, so one already true returns at once and a
        // false one fails only after the deadline.
        org.junit.Assert.assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The short sleep gives work on other threads time between turns of the looper.
        Thread.sleep(20)
    }
}
