/*
 * Subclasses implement only the one-argument onCreatePreferences; the framework's two-argument
 * override forwards rootKey to it and drops the saved state.
 */
package unnamed

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/** A preference fragment whose screens are built from the root key alone. */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {
    abstract fun onCreatePreferences(rootKey: String?)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = onCreatePreferences(rootKey)
}
