package com.torrovo.ngtc.settings.view

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.preference.Preference
import com.google.gson.JsonParser
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.StandInGoogleSignIn

/** The contact sources, from the settings' contacts item (jobs 31 and 34). */
@RunWith(RobolectricTestRunner::class)
class ContactsSettingsFragmentTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    private fun favorites() = JsonParser.parseString(
        ShadowJSEngine.latestServer().call("mobileContactSvc.getCachedFavoritesPromise", emptyArray(), null)
    ).asJsonArray

    @Test
    fun job31_34_exchangeOnlineIsConnectedAndItsDisconnectDeletesItsFavourites(): Unit = with(StartedApp().also { started = it }) {
        val server = ShadowJSEngine.latestServer()
        val main = openSettings()
        // A favourite of an Exchange Online contact and one of a colleague.
        server.call("mobileContactSvc.addFavorite", arrayOf("""{"_id":"x-1","displayName":"Olga Online","phoneNumber":"+15550001","isExchangeOnlineContact":true}""", "\"+15550001\""), null)
        server.call("mobileContactSvc.addFavorite", arrayOf("""{"_id":"u-ben","displayName":"Ben Cole","phoneNumber":"+4930100200"}""", "\"+4930100200\""), null)

        (main.shown() as SettingsFragment).findPreference<Preference>("contacts")!!.performClick()
        await("contact sources shown") { main.shown() is ContactsSettingsFragment }
        val button = main.shown()!!.requireView().findViewById<Button>(R.id.microsoftExchangeOnlineConnectButton)
        assertEquals("Connect", button.text)
        val syncs = server.contactSyncs

        button.performClick()
        // Connected: the contacts are synchronised again, with Exchange Online among them.
        await("synchronised") { server.contactSyncs > syncs }
        await("connected") { button.text == "Disconnect" }

        button.performClick()
        val ask = ShadowAlertDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("its favourites deleted") { favorites().size() == 1 }
        assertEquals("Ben Cole", favorites()[0].asJsonObject["displayName"].asString)
        await("disconnected") { button.text == "Connect" }
    }
    @Test
    fun job33_googleContactsAreConnectedWithTheAccountOfGooglesSignIn(): Unit = with(StartedApp().also { started = it }) {
        val google = StandInGoogleSignIn()
        val main = openSettings()
        (main.shown() as SettingsFragment).findPreference<Preference>("contacts")!!.performClick()
        await("contact sources shown") { main.shown() is ContactsSettingsFragment }
        val screen = main.shown()!!.requireView()
        val button = screen.findViewById<Button>(R.id.googleContactsConnectButton)
        assertEquals("Connect", button.text)

        button.performClick()
        val signIn = shadowOf(main.get()).nextStartedActivityForResult
        shadowOf(main.get()).receiveResult(signIn.intent, Activity.RESULT_OK, google.signedIn())
        await("connected") { button.text == "Disconnect" }
        assertEquals(google.email, screen.findViewById<TextView>(R.id.googleContactsLoggedUser).text.toString())
    }
}
