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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegistrationSvcTest {

    @Test
    fun setupConnectionsReturnsTheLocalUser() {
        val context = RuntimeEnvironment.getApplication()
        val jsonManager = JsonManager()
        val jsManager = JSManager(SdkStubSessionStore(), context, DeviceStatisticsManager(context), jsonManager,
            circuitSdk = CircuitSdk.Builder().build())
        val registrationSvc = Helium.Builder(JsExecutorImpl(jsManager), GsonSerializer(), LruJsCallFactoryCache(10),
            DefaultResultMapperProvider()).build().create(RegularRegistrationSvc::class.java)

        val user = registrationSvc.setupConnections("https://server.example.test", "anna", "secret", "device-1", false,
            ClientInfo("MOBILE", "ANDROID", "maker", "model", "15", "v1", "PUSH")).executeBlocking()

        assertEquals("u-anna", user.userId)
        assertEquals("Anna Berg", user.displayName)
        assertEquals("anna.berg@example.test", user.emailAddress)
    }
}
