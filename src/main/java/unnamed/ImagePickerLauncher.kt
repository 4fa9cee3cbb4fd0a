/*
 * Holds picker options as mutable fields, which callers set before calling launch. launch copies
 * every option into a Bundle under "extra." keys and starts ImagePickerActivity for a result with
 * request code 2404. The only constructor takes a fragment, so the activity is resolved from that
 * fragment.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.github.dhaval2404.imagepicker.constant.ImageProvider

/**
 * This class is used to launch [ImagePickerActivity] with given options.
 *
 * @see [ImagePickerActivity] For more details.
 *
 */
class ImagePickerLauncher {
    var imageProvider = ImageProvider.BOTH
    var maxImageSize: Long = 0
    val mimeTypes: Array<String> = emptyArray()

    var crop = false
    var cropX = 0f
    var cropY = 0f
    var maxWidth = 0
    var maxHeight = 0

    private val fragment: Fragment?
    private val activity: FragmentActivity

    constructor(fragment: Fragment) {
        this.fragment = fragment
        // requireActivity throws if the fragment is not attached, so the launcher must be built
        // while the fragment is attached.
        activity = fragment.requireActivity()
    }

    /**
     * Call this function to send request to launch Image Picker
     * Make sure to handle response
     */
    @Suppress("UnsafeImplicitIntentLaunch")
    fun launch() {
        val intent = Intent(activity, ImagePickerActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("extra.image_provider", imageProvider)
        bundle.putStringArray("extra.mime_types", mimeTypes)
        bundle.putBoolean("extra.crop", crop)
        bundle.putFloat("extra.crop_x", cropX)
        bundle.putFloat("extra.crop_y", cropY)
        bundle.putInt("extra.max_width", maxWidth)
        bundle.putInt("extra.max_height", maxHeight)
        bundle.putLong("extra.image_max_size", maxImageSize)
        bundle.putString("extra.save_directory", null)
        intent.putExtras(bundle)

        // The fragment is always set by the constructor, so the fragment branch runs. The result
        // arrives there with request code 2404, which callers must match.
        fragment?.startActivityForResult(intent, 2404)
            ?: activity.startActivityForResult(intent, 2404)
    }

}
