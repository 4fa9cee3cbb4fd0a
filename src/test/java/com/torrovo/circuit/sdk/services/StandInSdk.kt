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
import org.robolectric.RuntimeEnvironment

/** The SDK wired as the app wires it, on the stand-in engine. */
class StandInSdk {
    val jsonManager = JsonManager()
    val jsManager = RuntimeEnvironment.getApplication().let { context ->
        JSManager(SdkStubSessionStore(), context, DeviceStatisticsManager(context), jsonManager, circuitSdk = CircuitSdk.Builder().build())
    }
    val helium: Helium = Helium.Builder(JsExecutorImpl(jsManager), GsonSerializer(), LruJsCallFactoryCache(10),
        DefaultResultMapperProvider()).build()

    inline fun <reified T> service(): T = helium.create(T::class.java)

    fun setupConnections() = service<RegularRegistrationSvc>().setupConnections(
        "https://server.example.test", "anna", "secret", "device-1", false,
        ClientInfo("MOBILE", "ANDROID", "maker", "model", "15", "v1", "PUSH")
    ).executeBlocking()
}
