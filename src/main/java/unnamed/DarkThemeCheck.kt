/*
 * Reports, during composition, whether the UI mode of the current LocalConfiguration has the night
 * flag set.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

object DarkThemeCheck {
    @Composable
    fun isDarkTheme(): Boolean {
        val currentConfiguration = LocalConfiguration.current
        val uiMode = currentConfiguration.uiMode
        // Masking keeps only the night bits, so other flags packed into uiMode don't affect the
        // comparison.
        val myUiModelLocal = uiMode and Configuration.UI_MODE_NIGHT_MASK

        return myUiModelLocal == Configuration.UI_MODE_NIGHT_YES
    }
}
