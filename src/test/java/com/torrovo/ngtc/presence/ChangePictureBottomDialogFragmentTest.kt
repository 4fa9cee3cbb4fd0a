/*
 * Drives the avatar-picture flows on a StartedApp from the drawer's presence popup. A gallery
 * picture or a camera photo is fed back as an activity result, and the content resolver maps its
 * URI to generated image bytes. The tests wait until the StandInHttpServer holds the uploads and
 * the JS server's local user points at one of them. The gallery test also removes the picture and
 * checks that both image URIs are emptied and that the drawer's view model follows. started is
 * nullable because each test builds its own app; tearDown closes it only if one was made.
 */
package com.torrovo.ngtc.presence

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.DialogFragment
import com.galdeto.unify.drawer.DrawerMenuFragment
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The avatar's picture, changed from the drawer's presence popup. */
@RunWith(RobolectricTestRunner::class)
class ChangePictureBottomDialogFragmentTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /** The drawer's avatar opens the presence popup, whose picture entry opens the sheet. */
    private fun StartedApp.changePicture(main: ActivityController<MainActivity>): View {
        // The drawer fragment must already be attached to the main screen, or !! throws.
        val drawer = main.get().supportFragmentManager.findFragmentById(R.id.drawer_menu_fragment_container)!!
        drawer.requireView().findViewById<View>(R.id.avatarWithPresence).performClick()
        // The popup is a PopupWindow, found through the application shadow's latest popup rather
        // than through a fragment manager.
        await("the presence popup") { shadowOf(app).latestPopupWindow?.isShowing == true }
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.change_picture).performClick()
        // The sheet is a DialogFragment in the drawer's child fragment manager under this tag.
        // Waiting for its view means the view returned below already has its options.
        await("the picture sheet") { (drawer.childFragmentManager.findFragmentByTag("LocalUserPresencePresenter") as? DialogFragment)?.view != null }
        return drawer.childFragmentManager.findFragmentByTag("LocalUserPresencePresenter")!!.requireView()
    }

    @Test
    fun aPictureFromTheGalleryBecomesTheAvatarAndIsRemovedAgain(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        await("registered") { registered }
        val server = ShadowJSEngine.latestServer()

        changePicture(main).findViewById<View>(R.id.uploadPictureOption).performClick()
        val picker = shadowOf(main.get()).nextStartedActivityForResult
        val picture = Uri.parse("content://media.example/picture/1")
        // A real 600 by 400 blue PNG, so the app has a decodable picture to compress and upload.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // One stream object is registered for the URI, unlike the camera test's supplier, which
        // gives a new stream on every open.
        shadowOf(app.contentResolver).registerInputStream(picture, png.toByteArray().inputStream())
        shadowOf(main.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picture))

        // The compressed picture goes to the server's avatar endpoint, the profile gets its file ids.
        await("uploaded") { synchronized(http.avatars) { http.avatars.size == 2 } }
        val ids = synchronized(http.avatars) { http.avatars.keys.toSet() }
        // The profile field must equal one of the uploaded ids, not merely be set.
        await("the profile's picture") { server.localUserField("largeImageUri")?.asString in ids }

        val drawer = main.get().supportFragmentManager.findFragmentById(R.id.drawer_menu_fragment_container) as DrawerMenuFragment
        await("the drawer's user with the picture") { drawer.drawerMenuViewModel.localUser.value?.hasAvatarPicture == true }
        // The remove option must be visible now that a picture exists.
        changePicture(main).findViewById<View>(R.id.removePictureOption).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        // Removal leaves both image fields present but empty; a missing field would give null and
        // fail these checks.
        await("the picture removed") { server.localUserField("largeImageUri")?.asString == "" }
        assertEquals("", server.localUserField("smallImageUri")?.asString)
        await("the drawer's user without the picture") { drawer.drawerMenuViewModel.localUser.value?.hasAvatarPicture == false }
    }

    @Test
    fun aPhotoFromTheCameraBecomesTheAvatar(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        await("registered") { registered }
        val server = ShadowJSEngine.latestServer()

        changePicture(main).findViewById<View>(R.id.takePictureOption).performClick()
        val camera = shadowOf(main.get()).nextStartedActivityForResult
        // The camera is asked for a photo with the standard image-capture action.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val photo = Uri.parse("content://media.example/photo/1")
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // The supplier hands out a new stream each time the URI is opened, so the photo can be
        // read more than once.
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { jpeg.inputStream() }
        shadowOf(main.get()).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(photo))

        await("uploaded") { synchronized(http.avatars) { http.avatars.size == 2 } }
        val ids = synchronized(http.avatars) { http.avatars.keys.toSet() }
        await("the profile's picture") { server.localUserField("largeImageUri")?.asString in ids }
    }
}
