package com.torrovo.ngtc.activecall.view

import com.torrovo.ngtc.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Pulling a call from another device of the user. */
@RunWith(RobolectricTestRunner::class)
class PullRemoteCallFragmentTest {
    private val screens = CallScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun aCallOnTheDeskPhoneIsPulledToThisDevice(): Unit = with(screens.start()) {
        // The returned id links the server's call to the call manager's remote calls and to the
        // pull request.
        val callId = server.startRemoteCall("u-ben")
        await("remote call known") { app.callManager.currentRemoteCalls.any { it.callId == callId } }
        // Nothing in the tree opens the pull screen by itself: the navigator's entry for it does, as the app's would.
        app.appComponent.createCommonModulesNavigator().openPullRemoteCallScreen(app, callId, false)
        val call = openScreen()
        // The screen pulls the call as it opens; the pulled call goes on on the call screen.
        await("pulled") { serverCalls()[callId]?.get("isRemote")?.asBoolean == false && serverState(callId) == "Active" }
        await("call screen") { call.shown is ActiveCallFragment && call.shown!!.view != null && call.shown!!.text(R.id.activeCallName) == "Ben Cole" }
    }
}
