/*
 * One click listener serves two fragments, and the action code picks which one. Action 0 answers
 * the active call through a CallIndicatorFragment's view model. Any other action starts a camera
 * image picker from a ChangePictureBottomDialogFragment. The target has to be of the type its
 * action expects, or the cast throws ClassCastException.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.constant.ImageProvider
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.view.CallIndicatorFragment
import com.torrovo.ngtc.presence.ChangePictureBottomDialogFragment

class ClickHandler(val target: Fragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val fragment = target as CallIndicatorFragment
                val viewModel = fragment.viewModel
                Log.i("CallIndicatorViewModel", "answerCall...")
                val callId: String? = viewModel.activeCallId
                // A null or empty call id skips answering, but the screen and dial state below are
                // still refreshed.
                if (callId?.isNotEmpty() == true) {
                    viewModel.callManager.answerCall(callId)
                }
                // This runs after answerCall, so the refreshed screen and dial flag can reflect
                // the answered call.
                viewModel.updateScreen()
                viewModel.refreshCanDial()
            }
            else -> {
                Log.u("ChangePictureBottomDialogFragment", "onTakePictureClicked")
                val fragment: Fragment = target as ChangePictureBottomDialogFragment
                // The picker opens only while the fragment is attached; requireContext on a
                // detached fragment would throw.
                if (fragment.isAdded && fragment.activity != null && fragment.requireActivity() != null) {
                    val context = fragment.requireContext()
                    // On a device that reports no camera, the tap does nothing.
                    if (context.packageManager.hasSystemFeature("android.hardware.camera.any")) {
                        val builder = ImagePickerBuilder(fragment)
                        val provider = ImageProvider.CAMERA
                        builder.imageProvider = provider
                        // Sets a square 1:1 crop. The file size is capped at 1024 * 1024 =
                        // 1,048,576 bytes and the output at 250 x 250.
                        builder.cropX = 1.0f
                        builder.cropY = 1.0f
                        builder.crop = true
                        builder.maxSize = 1024 * 1024L
                        builder.maxWidth = 250
                        builder.maxHeight = 250
                        if (provider == ImageProvider.BOTH) {
                            // Lets the user choose between camera and gallery.
                            val handler = ProviderSelectionHandler(builder)
                            val activity = builder.activity
                            val view = LayoutInflater.from(activity).inflate(PickerLayouts.dialog_choose_app, null)
                            val dialogBuilder = androidx.appcompat.app.d.a(activity)
                            val params = dialogBuilder.a
                            params.d = params.a.getText(PickerStrings.title_choose_image_provider)
                            val withView = dialogBuilder.setView(view)
                            withView.a.k = ChooserCancelListener()
                            val withNegative = withView.setNegativeButton(PickerStrings.action_cancel, ChooserNegativeButtonListener())
                            withNegative.a.l = ChooserDismissListener()
                            val dialog = withNegative.create()
                            dialog.show()
                            // The listeners are attached after show(), and each gets the dialog as
                            // well as the handler.
                            view.findViewById<View>(PickerIds.lytCameraPick).setOnClickListener(CameraPickListener(handler, dialog))
                            view.findViewById<View>(PickerIds.lytGalleryPick).setOnClickListener(GalleryPickListener(handler, dialog))
                        } else {
                            // With CAMERA as the provider, the builder opens the camera picker
                            // directly, with no chooser.
                            builder.start()
                        }
                    }
                }
            }
        }
    }
}
