/*
 * Runs the login flow: it makes sure the shared app component exists, builds the view model
 * factory from it, and shows the base login fragment with an error resource and any server and
 * username from QR intent extras. It then collects the shared view model's events and lays the SSO
 * page or the QR scanner over the whole content view, on the back stack.
 */
package com.torrovo.ngtc.login.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R
import com.torrovo.ngtc.login.view.qr.QrCodeScannerFragment
import com.torrovo.ngtc.login.viewmodel.LoginSharedVM
import com.torrovo.ngtc.ui.edge_to_edge.BaseActivity
import kotlinx.coroutines.launch
import unnamed.AppComponentHolder
import unnamed.LoginModule
import unnamed.ServiceLocator

/**
 * The container for the login fragments. This shows either the [BaseLoginFragment] or the [SsoLoginFragment].
 */
class LoginActivity : BaseActivity() {

    /**
     * The view model is created on first access, and the factory lambda reads sharedVmFactory only
     * then, so that field must be assigned before viewModel is touched.
     */
    private val viewModel: LoginSharedVM by viewModels { sharedVmFactory }
    lateinit var sharedVmFactory: LoginSharedVM.LoginSharedVMFactory

    companion object {
        // Represents no error message.
        const val defaultErrorResId: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("LoginActivity", "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // The component is built only when the holder has none, so an existing one is reused.
        if (AppComponentHolder.component == null) {
            AppComponentHolder.component = ServiceLocator(LoginModule(), coreComponent)
        }
        requireNotNull(AppComponentHolder.component).run {
            sharedVmFactory = LoginSharedVM.LoginSharedVMFactory(coroutineHelper)
        }

        // Loads the SsoLoginFragment on an SSO login request
        lifecycleScope.launch {
            // This is the first access of viewModel, after the factory was set, and collection
            // stops when lifecycleScope ends with the activity.
            viewModel.eventsFlow.collect { event ->
                when (event) {
                    is LoginSharedVM.LoginEvent.SsoLoginRequest -> {
                        // With allowStateLoss, the commit goes through even after state is saved,
                        // but the change may not be restored; the back stack entry lets Back
                        // return to login.
                        supportFragmentManager.commit(allowStateLoss = true) {
                            val fragment = SsoLoginFragment()
                            fragment.arguments = bundleOf(
                                Pair("SSO_URL_KEY", event.ssoUrl),
                                Pair("ADDITIONAL_HTTP_HEADERS_KEY", event.additionalHttpHeaders),
                                Pair("DATACENTER_KEY", event.datacenter)
                            )
                            replace(android.R.id.content, fragment)
                            addToBackStack(null)
                        }
                    }

                    // The scanner covers the login screen as the SSO page does; it hands the
                    // scanned login data to the login fragment as a fragment result.
                    is LoginSharedVM.LoginEvent.QrCodeScannerRequest -> {
                        supportFragmentManager.commit(allowStateLoss = true) {
                            replace(android.R.id.content, QrCodeScannerFragment())
                            addToBackStack(null)
                        }
                    }
                }
            }
        }

        // On recreation, the fragment manager restores the existing fragment, so one is added only
        // on first creation; a missing extra gives 0, meaning no error.
        if (savedInstanceState == null) {
            val errorResId = intent.getIntExtra("ERROR_RES_ID", defaultErrorResId)
            showLoginFragment(errorResId, null, null)
        }

        val data = intent.getStringExtra("ServerQr")
        val username = intent.getStringExtra("UsernameQr") ?: ""
        // If ServerQr is set, this second commit replaces the fragment added just above, with
        // username "" when UsernameQr is absent.
        if (!data.isNullOrEmpty()) {
            Log.d("LoginActivity", "Data from the QR Server: $data, Username: $username")
            val errorResId = intent.getIntExtra("ERROR_RES_ID", defaultErrorResId)
            showLoginFragment(errorResId, data, username)
        }
    }

    override fun onDestroy() {
        Log.i("LoginActivity", "onDestroy")
        super.onDestroy()
    }

    /**
     * The server goes under param2 and the username under param1; without a back stack entry, each
     * call replaces the previous login fragment outright.
     */
    fun showLoginFragment(errorResId: Int, server: String?, username: String?) {
        val fragment = BaseLoginFragment()
        fragment.arguments = bundleOf(
            "ERROR_RES_ID_KEY" to errorResId,
            "param2" to server,
            "param1" to username
        )
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.login_container, fragment)
        }
    }
}
