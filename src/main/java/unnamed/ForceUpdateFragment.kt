/*
 * Builds its view once from the inflated binding. The only listener is on the update button, and a
 * failed launch leaves the screen as it is.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torrovo.circuit.log.Log

/**
 * Covers the main screen when the server requires a newer app (MainVM's ForceUpdate2): it says so
 * and offers the update, which opens the app's page in the store. It has no way back to the app.
 */
class ForceUpdateFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        val binding = FragmentForceUpdateBinding.inflate(inflater, container, false)
        binding.updateButton.setOnClickListener {
            val packageName = requireContext().packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (exception: ActivityNotFoundException) {
                // With no such app, the click only logs a warning.
                Log.w("ForceUpdateFragment", "No store to open: ${exception.message}")
            }
        }
        return binding.root
    }
}
