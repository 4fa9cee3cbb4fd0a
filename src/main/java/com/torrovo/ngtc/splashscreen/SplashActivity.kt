/*
 * Decides where the app goes at launch. It builds the view model factory from the application
 * component. A user with no session cookie is sent to login, with an error message if the intent
 * names one. Anyone else goes to the main screen, which also gets the intent data when it matches
 * a link pattern.
 */
package com.torrovo.ngtc.splashscreen

import android.os.Bundle
import androidx.activity.viewModels
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.ui.edge_to_edge.BaseActivity
import com.torrovo.ngtc.util.intent.Extras
import kotlin.text.Regex
import unnamed.ApplicationComponent
import unnamed.ExtraKeys

class SplashActivity : BaseActivity() {
    /**
     * Assigned in onCreate; it must be set before viewModel is first read, or that read throws.
     */
    lateinit var viewModelFactory: SplashViewModel.SplashViewModelFactory

    /**
     * The delegate is lazy, so the factory lambda runs only on the first access of viewModel.
     */
    private val viewModel: SplashViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("SplashActivity", "onCreate")

        super.onCreate(savedInstanceState)

        // The cast throws if the core component is not an ApplicationComponent.
        val component = coreComponent as ApplicationComponent
        viewModelFactory = SplashViewModel.SplashViewModelFactory(component.splashViewModelProvider)

        val viewModel = viewModel
        val intent = intent
        Log.i("SplashViewModel", "Check user authentication status")
        // An absent extra becomes an empty name, which finds no resource id.
        val errorResName = intent.getStringExtra(ExtraKeys.keyOf(Extras.RESTART_ERR_RES_NAME)) ?: ""
        if (viewModel.sessionStore.isSessionCookieEmpty()) {
            // 0 is the fallback passed in, so an unknown or empty name gives 0 and a plain login.
            val stringResId = viewModel.resourceProvider.getStringResIdByName(errorResName, 0)
            if (stringResId == 0) {
                viewModel.commonNavigator.openLoginActivityAsNewTask()
            } else {
                viewModel.commonNavigator.openLoginActivityAsNewTask(stringResId)
            }
        } else {
            // A missing data URI becomes the text "null"
            val data = "${intent.data}"
            // The pattern may match anywhere in the text, with either case for the first letter.
            val isPhoneAppLink = data.isNotEmpty() && Regex("[pP]honeapp.vendor.example").containsMatchIn(data)
            if (isPhoneAppLink) {
                viewModel.appNavigator.openMainActivityAsNewTask(data)
            } else {
                viewModel.appNavigator.openMainActivityAsNewTask()
            }
        }
    }

    override fun onDestroy() {
        Log.i("SplashActivity", "onDestroy")
        super.onDestroy()
    }
}
