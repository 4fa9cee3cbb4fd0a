/*
 * Shows a bottom sheet that offers three ways to change the avatar: pick an image, take a photo,
 * or remove the current one. Picked images and camera thumbnails are compressed in the view's
 * lifecycle scope, then passed to AvatarUploadViewModel, which forwards them to the avatar
 * handler. A camera result that carries a Uri is uploaded as is, without compression. onAttach
 * must run before the view model is first read, because it sets the factory that the lazy
 * viewModels delegate calls. Once an upload is handed off, the handler's avatar progress bar is
 * shown and the sheet dismisses itself.
 */
package com.torrovo.ngtc.presence

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.launch
import unnamed.BaseBottomSheetDialogFragment
import unnamed.ChangePictureComponent
import unnamed.ChangePictureViewModelProvider
import unnamed.ColorRes
import unnamed.CompressionConfig
import unnamed.FragmentChangePictureBottomDialogBinding
import unnamed.InjectorHolder
import com.torrovo.ngtc.R.layout as LayoutRes
import androidx.activity.result.PickVisualMediaRequest as MediaPickRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as PickMediaContract
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import unnamed.ViewIds

class ChangePictureBottomDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * The getter throws whenever the field is null, so reading binding before onCreateView fails
     * rather than returning null, and the safe calls on binding below never skip.
     */
    var binding: FragmentChangePictureBottomDialogBinding? = null
        get() {
            return field ?: throw IllegalArgumentException("Required value was null.")
        }

    /**
     * Assigned in onAttach. The viewModels delegate calls this factory on first access, so reading
     * viewModel before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: AvatarUploadViewModel.Factory
    val viewModel by viewModels<AvatarUploadViewModel> { viewModelFactory }

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * launchers to be registered before the fragment is created.
     */
    private val pickMediaLauncher = registerForActivityResult(PickMediaContract(), ChangePictureMediaCallback(this))

    /**
     * The picked picture, copied into a file by ChangePictureMediaCallback, is compressed and
     * uploaded.
     */
    fun onPicturePicked(uri: Uri?) {
        if (uri != null) {
            // Picture picked successfully
            Log.i("ChangePictureBottomDialogFragment", "pickMediaLauncher: ${uri.path}")
            // Compression runs in the view's lifecycle scope, so destroying the view cancels a
            // compression still in progress, and that image is then never uploaded.
            viewLifecycleOwner.lifecycleScope.launch { uploadCompressedPicture(uri) }
        } else {
            Log.i("ChangePictureBottomDialogFragment", "pickMediaLauncher: selected no media")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // 3 is the value of BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded
        // rather than at its peek height.
        dialog.behavior.state = 3
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the layout parameters declared on the root in the layout
        // file are not applied.
        val viewRoot =
            inflater.inflate(LayoutRes.fragment_change_picture_bottom_dialog, null, false)
        // Each of the three option views is required. A missing id fails at once, and the message
        // names the resource, in the same way as generated view binding code.
        val removePictureOptionView =
            ViewBindingUtils.findChildViewById<TextView>(viewRoot, ViewIds.removePictureOption) ?: let {
                val missingId =
                    viewRoot.resources.getResourceName(ViewIds.removePictureOption)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

        val takePictureOptionView =
            ViewBindingUtils.findChildViewById<TextView>(viewRoot, ViewIds.takePictureOption)
                ?: let {
                    val missingId =
                        viewRoot.resources.getResourceName(ViewIds.takePictureOption)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
        val uploadPictureOptionBottomDialog =
            ViewBindingUtils.findChildViewById<TextView>(viewRoot, ViewIds.uploadPictureOption) ?: let {
                val missingId =
                    viewRoot.resources.getResourceName(ViewIds.uploadPictureOption)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        binding = FragmentChangePictureBottomDialogBinding(
            viewRoot as LinearLayout,
            removePictureOptionView,
            takePictureOptionView,
            uploadPictureOptionBottomDialog
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("ChangePictureBottomDialogFragment", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // getBoolean returns false when the key is absent, so this is null only when the fragment
        // has no arguments. In that case the remove option stays visible.
        val hasAvatar = arguments?.getBoolean("hasAvatar")
        if (false == hasAvatar) {
            binding?.removePictureOption?.visibility = View.GONE
        }

        // ImageOnly limits the system picker to images; videos cannot be chosen.
        binding?.uploadPictureOption?.setOnClickListener { pickMediaLauncher.launch(MediaPickRequest(PickMediaContract.ImageOnly)) }

        binding?.takePictureOption?.setOnClickListener {
            // Request code 1 is never checked in onActivityResult, so any RESULT_OK result
            // carrying a Uri or a thumbnail starts an upload.
            startActivityForResult(
                Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE
                ), 1
            )
        }
        binding?.removePictureOption?.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                binding?.let {
                    // The removal runs in the view model's own scope, so dismissing right after does not
                    // cancel it.
                    viewModel.removeAvatarPicture()
                    Log.i("ChangePictureBottomDialogViewModel", "update Avatar in background")
                    dismiss()
                }
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds the injection component once and keeps it for later attaches
        if (InjectorHolder.changePictureComponent == null) {
            val coreComponent = context.coreComponent
            val newComponent = ChangePictureComponent()
            newComponent.viewModelProvider = ChangePictureViewModelProvider(
                ChangePictureComponent.CoreServiceProvider(coreComponent),
                ChangePictureComponent.CoreManagerProvider(coreComponent),
                ChangePictureComponent.CoreDependencyProvider(coreComponent)
            )
            InjectorHolder.changePictureComponent = newComponent
        }
        // The component lives in InjectorHolder beyond this fragment, so every later instance
        // reuses the same viewModelProvider.
        val component = requireNotNull(InjectorHolder.changePictureComponent)
        // A new factory is built on each attach but wraps the shared provider; each view model it
        // creates comes from viewModelProvider.get().
        viewModelFactory = AvatarUploadViewModel.Factory(
            component.viewModelProvider
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("ChangePictureBottomDialogFragment", "onActivityResult: image uri= ${data?.data}")
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.let { intent ->
                val thumbnail = intent.extras?.get("data") as? Bitmap
                // A returned Uri takes precedence and is uploaded uncompressed. The thumbnail is
                // used only when the intent has no Uri.
                intent.data?.let { uri ->
                    viewModel.uploadAvatar(uri, requireContext())
                    viewModel.avatarHandler.showProgressBarInAvatar()
                    dismiss()
                } ?: thumbnail?.let { bitmap ->
                    val thumbFile = File(requireContext().cacheDir, "camera_picture.jpg")
                    // The fixed file name means each new photo overwrites the previous one.
                    // Quality 100 keeps the full bitmap detail; size reduction is left to
                    // uploadCompressedPicture.
                    thumbFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                    viewLifecycleOwner.lifecycleScope.launch { uploadCompressedPicture(Uri.fromFile(thumbFile)) }
                }
                // This runs whenever data is non-null, even when it carries neither a Uri nor a
                // thumbnail and nothing is uploaded.
                view?.visibility = View.GONE
                // Together with hiding the view, this leaves only a transparent sheet while the
                // thumbnail upload finishes and dismisses it.
                binding?.root?.setBackgroundColor(requireContext().getColor(ColorRes.transparent))
            }
        }
    }

    private suspend fun uploadCompressedPicture(fileUri: Uri) {
        // The File is built from the Uri's path, so only file-scheme Uris, such as those made with
        // Uri.fromFile, point to a readable file here.
        val imgFile = File(fileUri.path)

        // Compress the picked image before uploading it
        val compressImgFile = Compressor.compress(
            context!!,
            imgFile,
            CompressionConfig()
        )

        // The compressed file is wrapped back into a file Uri, so the handler receives the same
        // kind of Uri as in the camera path.
        val compressedUri = Uri.fromFile(compressImgFile)
        viewModel.uploadAvatar(compressedUri!!, requireContext())
        viewModel.avatarHandler.showProgressBarInAvatar()
        // Dismissing here also cancels the view's lifecycle scope, so this must stay the last step
        // after the handoff to the view model.
        dismiss()
    }
}
