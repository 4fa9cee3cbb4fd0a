/*
 * Sets up each subclassing activity for edge-to-edge drawing. onCreate turns off system-window
 * fitting, picks a bar controller by SDK level to set light or dark bar icons, and installs an
 * SDK-specific insets listener on the decor view. Orientation is held to portrait unless the
 * window's smaller side reaches 600dp; this is checked once in onCreate and again on every window
 * layout change while the activity is at least STARTED. onPostCreate, which subclasses cannot
 * override, then passes the action bar view and the content view to ViewPaddingHelper.
 */
package com.torrovo.ngtc.ui.edge_to_edge

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowMetricsCalculator
import com.torrovo.ngtc.R
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity as AppActivity
import unnamed.Api30BarController
import unnamed.Api35BarController
import unnamed.BarController
import unnamed.DecorViewWrapper
import unnamed.InsetsListenerApi30
import unnamed.InsetsListenerLegacy
import unnamed.LegacyBarController
import unnamed.ViewPaddingHelper
import androidx.core.view.WindowCompat as WindowCompatHelper

public abstract class BaseActivity : AppActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = this@BaseActivity.window

        // Lets content draw behind the system bars; the insets are then delivered to the
        // decor-view listener installed at the end of onCreate.
        WindowCompatHelper.setDecorFitsSystemWindows(window, false)

        val decorViewWrapper = DecorViewWrapper(window.decorView)
        val barController: BarController = when {
            Build.VERSION.SDK_INT >= 35 -> Api35BarController(window, decorViewWrapper)
            Build.VERSION.SDK_INT >= 30 -> Api30BarController(window, decorViewWrapper)
            else -> LegacyBarController(window, decorViewWrapper)
        }.apply {
            // Light bar icons are chosen unless the night bits equal UI_MODE_NIGHT_YES, so an
            // undefined night mode also counts as light.
            val isLighTheme = resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES

            setLightStatusBars(isLighTheme)
            setLightNavigationBars(isLighTheme)
        }

        applyOrientationPolicy()

        /**
         * Listen to foldable events to re-evaluate the portrait lock.
         */
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity drops below STARTED and
            // restarts it on return, so layout changes such as folding are only handled while
            // started.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val trackerProvider = WindowInfoTracker
                    .getOrCreate(this@BaseActivity)
                val flow = trackerProvider.windowLayoutInfo(this@BaseActivity)

                flow.collect {
                    applyOrientationPolicy()
                }
            }
        }

        // APPLY SYSTEM INSETS
        val screenBackground = getColor(R.color.screen_background)
        val insetsWindow = this@BaseActivity.window
        if (Build.VERSION.SDK_INT >= 30) {
            insetsWindow.decorView.setOnApplyWindowInsetsListener(InsetsListenerApi30(screenBackground))
        } else {
            insetsWindow.decorView.setOnApplyWindowInsetsListener(InsetsListenerLegacy(screenBackground))
        }
    }

    fun applyOrientationPolicy() {
        val orientationPolicy = WindowMetricsCalculator.getOrCreate()
        val orientationInfo = orientationPolicy.computeCurrentWindowMetrics(this)
        val screenDensity = resources.displayMetrics.density
        // Pixel bounds are turned into dp: 1080 x 2400 px at density 2.625 gives about 411 x 914
        // dp, whose smaller side is under 600, so portrait is requested.
        val screenWidthDp = orientationInfo.bounds.width() / screenDensity
        val screenHeightDp = orientationInfo.bounds.height() / screenDensity

        // Screens with a smallest side of at least 600dp may rotate freely, smaller ones stay in portrait
        requestedOrientation = if (
            minOf(screenWidthDp, screenHeightDp) >= 600.0f
        ) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (supportActionBar != null) {
            val actionBar = findViewById<android.view.View>(R.id.action_bar)
            if (actionBar != null) {
                ViewPaddingHelper.applyPadding(actionBar, 14)
            }
        }

        // The action_bar id is looked up again as a Toolbar, whether or not a support action bar
        // is set.
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.action_bar)
        if (toolbar != null) {
            ViewPaddingHelper.applyPadding(toolbar, 14)
        }

        // Apply padding to the content view
        val contentView = findViewById<android.view.View>(android.R.id.content)
        if (contentView != null) {
            ViewPaddingHelper.applyPadding(contentView, 12)
        }
    }
}
