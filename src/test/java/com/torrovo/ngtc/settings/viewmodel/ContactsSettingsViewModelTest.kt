package com.torrovo.ngtc.settings.viewmodel

import com.torrovo.circuit.sdk.services.awaitOnMainLooper as await
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.galdeto.unify.profile_page.repository.ContactRepositoryImpl
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.domain.SettingsRepositoryImpl
import com.torrovo.ngtc.settings.DefaultSettingsManager
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInMsalSession
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder
import unnamed.ExchangeWebServiceHelperImpl
import unnamed.NetworkManagerImpl
import unnamed.SecureCredentialStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactsSettingsViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sdk = StandInSdk()

    @Test
    fun exchangeOnlineSyncsContactsWhenOnAndSignsOutWhenOff() {
        sdk.setupConnections()
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
        val eventBus = RecordingEventBus()
        val localUsers = DefaultLocalUserProfileRepository(eventBus, sdk.service(), context, CoroutineScopeHolder(AppDispatchers()), AppDispatchers())
        val settings = DefaultSettingsManager(
            SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service()), localUsers,
            CoroutineScopeHolder(AppDispatchers()), context, eventBus,
            NetworkManagerImpl(context, AppDispatchers()), ExchangeWebServiceHelperImpl(SecureCredentialStore(context)))
        val msal = StandInMsalSession("token", "anna.berg@example.test")
        val viewModel = ContactsSettingsViewModel(
            settings, AppDispatchers(), SecureCredentialStore(context), localUsers,
            ContactRepositoryImpl(sdk.service(), eventBus), msal
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val server = ShadowJSEngine.latestServer()

        viewModel.updateExchangeOnline(true, activity)
        await("the contact sync") { server.contactSyncs == 1 }
        assertTrue(settings.isExchangeOnline.value)

        runBlocking { msal.acquireAuthenticationToken(activity, null, null, null, null) }
        viewModel.updateExchangeOnline(false, activity)
        await("the sign-out") { !settings.isExchangeOnline.value }
        assertFalse(msal.isAuthenticationTokenGranted())
        assertEquals(1, server.contactSyncs)
    }
}
