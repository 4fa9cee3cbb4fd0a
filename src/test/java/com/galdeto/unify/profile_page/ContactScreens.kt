package com.galdeto.unify.profile_page

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torrovo.ngtc.R
import com.torrovo.ngtc.dialpad.ui.DialPadSearchMenuFragment
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.torrovo.ngtc.activecall.view.CallActivity

/** What the contact screens' tests share: waiting with frames, Compose content read as a user sees it, the stand-in's state. */

/** Waits while the main looper runs, with time going on so that Compose draws its frames. */
fun awaitFrames(what: String, condition: () -> Boolean) {
    // The limit is 30 s of wall-clock time; when it passes, the assertion fails with the name of
    // what was awaited.
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        // idleFor moves the looper's clock on by 20 ms and runs whatever falls due, so delayed
        // work and Compose frames get to run; idle() would only run what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The real pause lets background threads move on between checks.
        Thread.sleep(10)
    }
}

/** The app may place calls (audio, phone, Bluetooth and the location an emergency call needs) and read the contacts the search reads. */
fun StartedApp.grantCallPermissions() = shadowOf(app).grantPermissions(
    Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS,
)

/**
 * The main screen, registered, with telephony available. The server tells telephony's availability
 * once, at registration, which the stand-in may answer before the main screen has built the
 * manager that listens for it; the server tells it again here.
 */
fun StartedApp.openRegisteredMainScreen(): MainActivity {
    // The permissions are granted before the screen opens, so the screen's checks find them from
    // its start.
    grantCallPermissions()
    val main = openMainScreen().get()
    await("registered") { registered }
    ShadowJSEngine.latestServer().publish("/telephony/available", listOf("true"))
    return main
}

/** The app from its start, on the dial pad's search menu, which its toolbar item opens. */
fun StartedApp.openDialPadSearch(): MainActivity = openRegisteredMainScreen().also { it.openSearchMenu() }

/** The dial pad's search menu, which its toolbar item opens. */
fun MainActivity.openSearchMenu() {
    // The toolbar's search item exists only once the dial pad tab has put up its menu, hence the
    // wait after switching tabs.
    binding.bottomNavigation.selectedItemId = R.id.navDialPad
    awaitFrames("dial pad") { binding.toolbar.menu.findItem(R.id.action_search) != null }
    // performIdentifierAction fires the menu item as a tap on it would.
    binding.toolbar.menu.performIdentifierAction(R.id.action_search, 0)
    awaitFrames("search menu") { dialPadSearch?.view != null }
}

/** Presses the dial pad's keys of the number, one after the other. */
fun MainActivity.type(number: String) = number.forEach { digit ->
    findViewById<View>(resources.getIdentifier("dialpad_key_$digit", "id", packageName)).performClick()
    // Idling after each key makes the presses land one at a time, in order.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Types into the toolbar's search field, which shows, focused, once search is tapped. */
fun MainActivity.typeInSearch(text: String) {
    awaitFrames("search field") { binding.searchField.isShown && binding.searchField.isFocused }
    binding.searchField.setText(text)
}

/** The fragment that the main screen's navigation shows, of the given type. */
inline fun <reified T : Fragment> MainActivity.shownTab(): T? =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

/**
 * Null while another tab is shown.
 */
val MainActivity.dialPadSearch get() = shownTab<DialPadSearchMenuFragment>()

/** The search's result rows once there are as many as given. */
fun DialPadSearchMenuFragment.resultRows(count: Int): List<View> {
    val list = binding.searchList
    // The wait is for exactly this count, so a list that stays longer times out.
    awaitFrames("$count results") { list.childCount == count }
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/**
 * Calls the number of the search's one result from the app: the server offers a desk phone and an
 * alternative number too, so the number opens its devices, and the app's is chosen.
 */
fun MainActivity.callSearchResult() {
    val search = dialPadSearch!!
    // The result's number is tapped only once calls are allowed.
    awaitFrames("calls allowed") { search.callEnabled }
    search.resultRows(1).single().findViewById<TextView>(R.id.phoneNumber).performClick()
    // The first tap opens the number's devices; the app's touch area is tapped only once it has a
    // click listener.
    awaitFrames("devices offered") { search.resultRows(1).single().findViewById<View>(R.id.unifyPhoneTouchArea).hasOnClickListeners() }
    search.resultRows(1).single().findViewById<View>(R.id.unifyPhoneTouchArea).performClick()
    // The disclaimer is looked for in the search fragment's own child fragments.
    acceptDisclaimer(search.childFragmentManager)
    openCallScreen(this)
}

/** The emergency disclaimer was agreed to before, as the app keeps it. */
fun StartedApp.disclaimerAgreed() = runBlocking { app.appComponent.getAppDataStore().setEmergencyCallDisclaimerAgreed(true) }

/** The call screen that a call from the activity opens, which places the call. */
fun openCallScreen(from: Activity): ActivityController<CallActivity> {
    // peek leaves the intent in place, so the next line can still take it.
    awaitFrames("call screen started") { shadowOf(from).peekNextStartedActivity() != null }
    // nextStartedActivity takes the intent, and setup() brings the CallActivity built from it to
    // resumed.
    return Robolectric.buildActivity(CallActivity::class.java, shadowOf(from).nextStartedActivity).setup()
}

/** The merged semantics nodes of the Compose content under a view (each clickable or text element is one). */
fun semanticsNodes(view: View): List<SemanticsNode> {
    // Collects every Compose root under the view, recursing through view groups, including roots
    // nested inside other roots.
    val roots = ArrayList<ViewRootForTest>()
    fun find(v: View) {
        if (v is ViewRootForTest) roots += v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
    }
    find(view)
    val nodes = ArrayList<SemanticsNode>()
    // The walk lists each node before its children, so later nodes lie deeper or further down,
    // which the helpers below rely on.
    fun walk(node: SemanticsNode) {
        nodes += node
        node.children.forEach { walk(it) }
    }
    // As Compose's test rule does, the pending measures run first (Robolectric draws no frames, in
    // which Compose would run them).
    roots.forEach { it.measureAndLayoutForTest(); walk(it.semanticsOwner.rootSemanticsNode) }
    return nodes
}

/**
 * A node's Text values come first, then its content descriptions; a node with neither gives an
 * empty list.
 */
fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

/** Every text shown under the view, in order. */
fun textsOn(view: View): List<String> = semanticsNodes(view).flatMap { it.texts() }

/** Taps the clickable element that shows the text (itself or within a row), the innermost one first. */
fun tapOn(view: View, text: String) {
    // A row and a clickable inside it may both show the text; because parents come before children
    // in the list, lastOrNull finds the innermost.
    val node = semanticsNodes(view).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }
        ?: throw AssertionError("nothing clickable shows $text: ${textsOn(view)}")
    // The OnClick action is called directly, with no touch sent.
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Taps the icon button with the description in the row of the (first) element that shows the text. */
fun tapButtonInRow(view: View, rowText: String, description: String) {
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    // The search starts at the first node showing the row's text.
    var node: SemanticsNode? = semanticsNodes(view).firstOrNull { rowText in it.texts() }
        ?: throw AssertionError("no row shows $rowText: ${textsOn(view)}")
    // The search climbs one parent at a time through the ancestors, checking each one's whole
    // subtree, so the button in the nearest enclosing row wins over one further out; past the root
    // the parent is null and the search fails.
    while (node != null) {
        val button = node.all().firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && description in it.texts() }
        // let { } turns the action's result into Unit for the return.
        if (button != null) return button.config[SemanticsActions.OnClick].action!!.invoke().let { }
        node = node.parent
    }
    throw AssertionError("no $description by $rowText")
}

/** The Compose root view under a view, which takes the touches. */
fun composeRoot(view: View): View {
    if (view is ViewRootForTest) return view
    // runCatching swallows the throw from a child with no Compose content, so the search goes on
    // to the next child; the first root found in child order is returned.
    if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return composeRoot(view.getChildAt(i)) }
    throw NoSuchElementException("no Compose content")
}

/** The element that shows the text, innermost first. */
fun nodeShowing(view: View, text: String): SemanticsNode =
    semanticsNodes(view).lastOrNull { text in it.texts() } ?: throw AssertionError("nothing shows $text: ${textsOn(view)}")

/** A finger put down at the first point, moved through the others and lifted at the last, frame by frame. */
fun touch(view: View, points: List<Offset>) {
    // The events go to the Compose root, so offsets taken from boundsInRoot fall where they are
    // drawn.
    val root = composeRoot(view)
    // All events share this down time, which makes them one gesture.
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, at: Offset) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
        root.dispatchTouchEvent(event)
        event.recycle()
        // Each event is followed by about one 60-fps frame of 16 ms and a layout pass, so the next
        // event meets the moved layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        (root as ViewRootForTest).measureAndLayoutForTest()
    }
    // With one point the gesture is a down and an up at the same place, a tap; with n points there
    // are n − 1 moves, and the last point gets both a move and the up.
    send(MotionEvent.ACTION_DOWN, points.first())
    points.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
    send(MotionEvent.ACTION_UP, points.last())
}

/** Taps the element that shows the text where it is drawn. */
fun tapAt(view: View, text: String) = touch(view, listOf(nodeShowing(view, text).boundsInRoot.center))

/** Accepts the emergency disclaimer where a screen asks for it. */
fun acceptDisclaimer(fragments: FragmentManager) {
    awaitFrames("disclaimer") { fragments.findFragmentByTag("EmergencyCallDisclaimerDialog") != null }
    // The cast fails if the fragment under this tag is not the disclaimer dialog.
    val dialog = fragments.findFragmentByTag("EmergencyCallDisclaimerDialog") as EmergencyCallDisclaimerDialog
    (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/** The other side hangs up each call; the app's call screen ends. */
fun StartedApp.peersHangUp() {
    // toString() on the JSON id keeps its quotes, so endCall gets the id as a JSON string.
    serverList("mobilePhoneCallSvc.getPhoneCalls").forEach { call ->
        ShadowJSEngine.latestServer().call("mobilePhoneCallSvc.endCall", arrayOf(call.asJsonObject["callId"].toString()), null)
    }
    // The wait ends when the app's call manager no longer reports a call initiated.
    awaitFrames("calls ended") { !app.callManager.isCallInitiated.value }
}

/** What the stand-in server holds, as the app would read it. */
fun serverList(function: String): JsonArray =
    JsonParser.parseString(ShadowJSEngine.latestServer().call(function, null, null)).asJsonArray

/** The numbers of the calls the stand-in holds. */
fun calledNumbers(): List<String> = serverList("mobilePhoneCallSvc.getPhoneCalls").map { call ->
    call.asJsonObject.let { it["peerUser"]?.asJsonObject?.get("phoneNumber")?.asString ?: it["peerPhoneNumber"]?.asString.orEmpty() }
}
