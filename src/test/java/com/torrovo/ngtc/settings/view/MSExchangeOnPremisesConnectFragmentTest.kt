/*
 * Signs the app in to Exchange on premises against a local StandInEwsServer, whose url, username
 * and password feed the sign-in form. connect takes the app from the settings' contacts item to
 * the sign-in screen, fills the fields and presses connect, leaving all waiting to each test. A
 * right password returns to the contact sources with the user shown and one GetFolder call
 * recorded. A wrong password or a bad address keeps the sign-in and shows the error toast. A
 * contact added to the server is then found through the dial pad's toolbar search. The server's
 * operations list shows what the app asked for.
 */
package com.torrovo.ngtc.settings.view

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.preference.Preference
import com.galdeto.unify.profile_page.awaitFrames
import com.galdeto.unify.profile_page.dialPadSearch
import com.galdeto.unify.profile_page.resultRows
import com.galdeto.unify.profile_page.typeInSearch
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.StandInEwsServer

/** Exchange on premises, from the settings' contacts item, on the EWS stand-in, and its contacts in the search. */
@RunWith(RobolectricTestRunner::class)
class MSExchangeOnPremisesConnectFragmentTest {
    private var started: StartedApp? = null
    /**
     * Made per test instance with the account the tests sign in as; connect takes the password
     * separately so the refused case can pass another.
     */
    private val ews = StandInEwsServer("anna.berg", "s3cret")

    @After
    fun tearDown() {
        // Runs after every test, pass or fail, closing the app first and then the server.
        started?.close()
        ews.close()
    }

    /** The contact sources, then the Exchange on-premises sign-in with the server and credentials typed in. */
    private fun StartedApp.connect(password: String): ActivityController<MainActivity> {
        val main = openSettings()
        (main.shown() as SettingsFragment).findPreference<Preference>("contacts")!!.performClick()
        await("contact sources shown") { main.shown() is ContactsSettingsFragment }
        // While not connected, this button opens the sign-in screen; once connected the same
        // button reads Disconnect, as the first test checks.
        main.shown()!!.requireView().findViewById<Button>(R.id.microsoftExchangeOnPremConnectButton).performClick()
        await("sign-in shown") { main.shown() is MSExchangeOnPremisesConnectFragment }
        val screen = main.shown()!!.requireView()
        screen.findViewById<EditText>(R.id.exchangeURLEditText).setText(ews.url)
        screen.findViewById<EditText>(R.id.exchangeUsernameEditText).setText(ews.username)
        screen.findViewById<EditText>(R.id.exchangePasswordEditText).setText(password)
        // Only the click: success navigates away and failure stays with a toast, so each caller
        // waits for the outcome it expects.
        screen.findViewById<Button>(R.id.connectButton).performClick()
        return main
    }

    @Test
    fun exchangeOnPremisesIsConnectedWithTheServerAndCredentials(): Unit = with(StartedApp().also { started = it }) {
        val main = connect(ews.password)
        // Connected: the sign-in closes and the contact sources show the user.
        await("back at the contact sources") { main.shown() is ContactsSettingsFragment }
        val sources = main.shown()!!.requireView()
        // The button's text is compared with the literal "Disconnect", not a string resource, so
        // this wait depends on the default English strings.
        await("connected") { sources.findViewById<Button>(R.id.microsoftExchangeOnPremConnectButton).text == "Disconnect" }
        assertEquals(ews.username, sources.findViewById<TextView>(R.id.microsoftExchangeOnPremLoggedUser).text.toString())
        // Exactly one recorded operation, GetFolder: a sign-in that sent any other request, or
        // repeated it, fails here.
        assertEquals(listOf("GetFolder"), ews.operations)
    }

    @Test
    fun aWrongPasswordOrAddressIsRefusedAndTheSignInStays(): Unit = with(StartedApp().also { started = it }) {
        val main = connect("wrong")
        await("refused") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.res_MicrosoftExchangeErrorMessage), ShadowToast.getTextOfLatestToast())
        assertTrue(main.shown() is MSExchangeOnPremisesConnectFragment)
        // The refused password leaves the server's operations list empty.
        assertTrue(ews.operations.isEmpty())

        // So is an address that names no server.
        val toasts = ShadowToast.shownToastCount()
        val screen = main.shown()!!.requireView()
        // An address with a space in its host; the button stays enabled, so the refusal comes from
        // the connect attempt, not from the form.
        screen.findViewById<EditText>(R.id.exchangeURLEditText).setText("http://bad host")
        assertTrue(screen.findViewById<Button>(R.id.connectButton).isEnabled)
        screen.findViewById<Button>(R.id.connectButton).performClick()
        await("refused again") { ShadowToast.shownToastCount() > toasts }
        assertEquals(app.getString(R.string.res_MicrosoftExchangeErrorMessage), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aContactOfTheExchangeServerIsFoundInTheToolbarSearch(): Unit = with(StartedApp().also { started = it }) {
        // Added before connect so the contact is on the server when the app searches; it carries a
        // business phone number.
        ews.contacts.add(StandInEwsServer.Contact("olga-1", "Olga Premises", "Olga", "Premises", businessPhone = "+4930555100"))
        val main = connect(ews.password)
        await("connected") { main.shown() is ContactsSettingsFragment }
        // Switching the bottom navigation to the dial pad puts the search action into the toolbar
        // menu, which awaitFrames then waits for.
        main.get().binding.bottomNavigation.selectedItemId = R.id.navDialPad
        awaitFrames("dial pad") { main.get().binding.toolbar.menu.findItem(R.id.action_search) != null }
        main.get().binding.toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        awaitFrames("search menu") { main.get().dialPadSearch?.view != null }

        main.get().typeInSearch("olga")
        // resultRows(1) expects one row and single() fails on any other count; that row must show
        // the contact's display name.
        val row = main.get().dialPadSearch!!.resultRows(1).single()
        assertEquals("Olga Premises", row.findViewById<TextView>(R.id.fullName).text.toString())
        // The search must have sent both FindItem and ResolveNames; other operations, such as
        // GetFolder from the sign-in, may be listed too.
        assertTrue(ews.operations.containsAll(listOf("FindItem", "ResolveNames")))
    }
}
