/*
 * Covers the contacts settings screen, where the Exchange Online and Google contact sources are
 * connected and disconnected, and checks that each source's contacts reach the toolbar search.
 * Each test points its source at a test server through a default SharedPreferences key and adds
 * two favourites through ShadowJSEngine's server. It then connects through the source's sign-in,
 * searches for the contact, disconnects and agrees to delete the source's favourites. disconnect
 * expects only the colleague's favourite to remain, which shows that just the source's favourite
 * was deleted. The Exchange Online test also calls the found contact and checks that connecting
 * starts another contact sync on the server.
 */
package com.torrovo.ngtc.settings.view

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.galdeto.unify.profile_page.callSearchResult
import com.galdeto.unify.profile_page.calledNumbers
import com.galdeto.unify.profile_page.dialPadSearch
import com.galdeto.unify.profile_page.openRegisteredMainScreen
import com.galdeto.unify.profile_page.openSearchMenu
import com.galdeto.unify.profile_page.peersHangUp
import com.galdeto.unify.profile_page.resultRows
import com.google.android.gms.auth.ShadowGoogleAuthUtil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import io.github.solrotor.exchange.online.msal.ShadowMSALSessionProviderImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.StandInGoogleSignIn
import standin.StandInGraphServer
import standin.StandInMsalSession
import standin.StandInPeopleServer

/**
 * The contact sources, from the settings' contacts item: Exchange Online on
 * the Graph stand-in, Google on the People API stand-in, their contacts in the toolbar search.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsSettingsFragmentTest {
    private var started: StartedApp? = null
    /**
     * Both servers are closed in tearDown, after the app.
     */
    private val graph = StandInGraphServer()
    private val people = StandInPeopleServer()

    @After
    fun tearDown() {
        started?.close()
        graph.close()
        people.close()
    }

    /**
     * Reads the server's cached favourites as a JSON array, so its size counts them.
     */
    private fun favorites() = JsonParser.parseString(
        ShadowJSEngine.latestServer().call("mobileContactSvc.getCachedFavoritesPromise", emptyArray(), null)
    ).asJsonArray

    /** A favourite of a contact source's contact, and one of a colleague. */
    private fun addFavorites(contact: String) {
        val server = ShadowJSEngine.latestServer()
        // The second argument is the favourite's number as a JSON string, hence the escaped
        // quotes.
        server.call("mobileContactSvc.addFavorite", arrayOf(contact, "\"+15550001\""), null)
        // The colleague's favourite carries no source flag, so it must survive either source's
        // disconnect.
        server.call("mobileContactSvc.addFavorite", arrayOf("""{"_id":"u-ben","displayName":"Ben Cole","phoneNumber":"+4930100200"}""", "\"+4930100200\""), null)
    }

    /** The app's settings point a contact source's service at its stand-in. */
    private fun StartedApp.setting(key: String, url: String) = PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, url).apply()

    private fun StartedApp.openContactSources(main: MainActivity): View {
        openSettings(main)
        (main.shown() as SettingsFragment).findPreference<Preference>("contacts")!!.performClick()
        await("contact sources shown") { main.shown() is ContactsSettingsFragment }
        return main.shown()!!.requireView()
    }

    /** The toolbar's search finds the one contact by the start of its name. */
    private fun MainActivity.searchFinds(query: String, name: String) {
        openSearchMenu()
        binding.searchField.setText(query)
        // single() fails unless exactly one result row comes back.
        assertEquals(name, dialPadSearch!!.resultRows(1).single().findViewById<TextView>(R.id.fullName).text.toString())
    }

    /** Disconnecting asks whether to delete the source's favourites; yes deletes them. */
    private fun StartedApp.disconnect(button: Button) {
        button.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One of the two favourites added by addFavorites is left.
        await("its favourites deleted") { favorites().size() == 1 }
        assertEquals("Ben Cole", favorites()[0].asJsonObject["displayName"].asString)
        // The label going back to Connect confirms the disconnection.
        await("disconnected") { button.text == "Connect" }
    }

    @Test
    fun exchangeOnlineSignsInItsContactIsFoundAndCalledAndItsDisconnectDeletesItsFavourites(): Unit = with(StartedApp().also { started = it }) {
        // The session is set on the MSAL session provider's shadow before the main screen opens,
        // and it carries the server's accepted token.
        ShadowMSALSessionProviderImpl.session = StandInMsalSession(graph.accessToken, "anna.berg@example.test")
        graph.contacts += JsonObject().apply {
            addProperty("id", "c-1")
            addProperty("displayName", "Lena Ott")
            addProperty("mobilePhone", "+4917000100")
            add("emailAddresses", JsonArray())
        }
        setting("graph_service_root", graph.baseUrl)
        val main = openRegisteredMainScreen()
        // This favourite is flagged as an Exchange Online contact, which ties it to this source
        // and makes disconnect delete it.
        addFavorites("""{"_id":"x-1","displayName":"Olga Online","phoneNumber":"+15550001","isExchangeOnlineContact":true}""")
        val server = ShadowJSEngine.latestServer()
        var sources = openContactSources(main)
        val button = sources.findViewById<Button>(R.id.microsoftExchangeOnlineConnectButton)
        assertEquals("Connect", button.text)
        // The sync count before connecting; the wait below needs it to grow.
        val syncs = server.contactSyncs

        button.performClick()
        // Signed in: the user line shows the account, and the contacts are synchronised again.
        await("connected") { button.text == "Disconnect" }
        val user = sources.findViewById<TextView>(R.id.microsoftExchangeOnlineLoggedUser)
        assertEquals("anna.berg@example.test" to View.VISIBLE, user.text.toString() to user.visibility)
        // Any higher count passes, so extra syncs do not fail the test.
        await("synchronised") { server.contactSyncs > syncs }

        // The lower-case query still finds the contact, which shows the search ignores case.
        main.searchFinds("lena ott", "Lena Ott")
        main.callSearchResult()
        // The number called is the mobile phone the Graph contact was given.
        await("called") { calledNumbers() == listOf("+4917000100") }
        peersHangUp()

        // The sources screen is reopened after the call, and its views are looked up again.
        sources = openContactSources(main)
        disconnect(sources.findViewById(R.id.microsoftExchangeOnlineConnectButton))
        assertEquals(View.GONE, sources.findViewById<TextView>(R.id.microsoftExchangeOnlineLoggedUser).visibility)
    }

    @Test
    fun googleContactsConnectWithTheSignedInAccountItsContactIsFoundAndItsDisconnectSignsOut(): Unit = with(StartedApp().also { started = it }) {
        val google = StandInGoogleSignIn()
        // The token the GoogleAuthUtil shadow hands out is the one the People server accepts.
        ShadowGoogleAuthUtil.accessToken = people.accessToken
        // The contact's number is stored with spaces, while the favourite below uses the same
        // digits after a plus.
        people.contacts += people.person("people/c-1", "Greta Gruen", "+49 170 5550100")
        setting("people_root_url", people.baseUrl)
        val main = openRegisteredMainScreen()
        addFavorites("""{"_id":"g-1","displayName":"Greta Gruen","phoneNumber":"+491705550100","isExchangeGoogleContact":true}""")
        var sources = openContactSources(main)
        val button = sources.findViewById<Button>(R.id.googleContactsConnectButton)
        assertEquals("Connect", button.text)

        button.performClick()
        // Connecting starts the sign-in activity for a result. The test answers it with RESULT_OK
        // and the signed-in intent that StandInGoogleSignIn builds from the request.
        val signIn = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, google.signedIn(signIn.intent))
        await("connected") { button.text == "Disconnect" }
        // The user line shows the email of the signed-in account.
        assertEquals(google.email, sources.findViewById<TextView>(R.id.googleContactsLoggedUser).text.toString())

        main.searchFinds("greta gruen", "Greta Gruen")

        sources = openContactSources(main)
        disconnect(sources.findViewById(R.id.googleContactsConnectButton))
        assertEquals(View.GONE, sources.findViewById<TextView>(R.id.googleContactsLoggedUser).visibility)
    }
}
