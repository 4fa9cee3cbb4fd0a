/*
 * Backs the account settings screen by inflating its layout and checking that the required views
 * exist, then filling the views from the fragment arguments and the session store. onAttach pulls
 * AppResources and SessionStore from the shared ComponentHolder component, creating that component
 * first if no other screen has done so. onCreateView builds the binding, and onViewCreated reads
 * it. So the binding is usable only after onCreateView has returned. Argument flags decide whether
 * the change-password group and the last-login block are shown, and the server URL is normalised
 * to an https form.
 */
package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sessionstore.SessionStore
import unnamed.AccountSettingsBinding
import unnamed.BaseFragment
import unnamed.ChangePasswordClickListener
import unnamed.ComponentHolder
import unnamed.LayoutResources3 as LayoutResources
import unnamed.ResourceIds2 as ResourceIds
import unnamed.TelephonySettingsComponent
import unnamed.ViewIds2 as ViewIds

/**
 * Fragment hosting the account settings. It includes an option to change the password.
 */
class AccountSettingsFragment : BaseFragment(){

    /**
     * Assigned in onAttach, so reading it earlier throws the lateinit uninitialized exception.
     */
    lateinit var appResources: AppResources

    lateinit var sessionStore: SessionStore

    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreateView has
     * stored the binding.
     */
    internal val binding: AccountSettingsBinding
        get() = requireNotNull(_binding)

    private var _binding: AccountSettingsBinding? = null

    /**
     * The server url
     */
    lateinit var serverUrl: String

    /**
     * Toggle the visibility of the block with Last Login field
     *
     * @param isVisible true to show the block.
     */
    private fun setLastLoginVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.lastLoginLabel.visibility = visibility
        binding.lastLoginDate.visibility = visibility
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is created lazily and kept in ComponentHolder, so the first screen to
        // attach creates it and later ones, including AlternativeNumberOptionsDialog, reuse the
        // same instance.
        if (ComponentHolder.component == null) {
            ComponentHolder.component = TelephonySettingsComponent(
                context.coreComponent
            )
        }
        val coreComponent = requireNotNull(ComponentHolder.component).coreComponent
        appResources = coreComponent.getAppResources()
        sessionStore = coreComponent.getSessionStore()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = inflater.inflate(LayoutResources.account_settings_layout, null, false)
        // Holds the id of the view being looked up, reported if it is missing
        var viewId = ViewIds.activity
        // Each successful lookup moves viewId on to the next id before searching, so on any
        // failure viewId still names the first view that was not found.
        val lastLoginView = ViewBindings.findChildViewById<TextView>(contentView, viewId)
        if (lastLoginView != null) {
            viewId = ViewIds.change_password_btn
            val changePasswordButtonView = ViewBindings.findChildViewById<Button>(contentView, viewId)
            if (changePasswordButtonView != null) {
                viewId = ViewIds.change_password_group
                val changePasswordGroupView = ViewBindings.findChildViewById<Group>(contentView, viewId)
                if (changePasswordGroupView != null) {
                    viewId = ViewIds.date
                    val lastLoginDateView = ViewBindings.findChildViewById<TextView>(contentView, viewId)
                    if (lastLoginDateView != null) {
                        viewId = ViewIds.password_description
                        val descriptionView = ViewBindings.findChildViewById<TextView>(contentView, viewId)
                        if (descriptionView != null) {
                            viewId = ViewIds.password_tv
                            val passwordView = ViewBindings.findChildViewById<TextView>(contentView, viewId)
                            if (passwordView != null) {
                                // The root cast throws ClassCastException if the layout's root is
                                // not a ConstraintLayout.
                                _binding = AccountSettingsBinding(
                                    contentView as ConstraintLayout,
                                    lastLoginView,
                                    changePasswordButtonView,
                                    changePasswordGroupView,
                                    lastLoginDateView
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the missing id goes into
        // the exception message.
        val resources = contentView.resources

        val resourceName = resources.getResourceName(viewId)
        val format =
            ("Missing required view with ID: ") + resourceName.toString()

        throw NullPointerException(format)
    }

    override fun onDestroy() {
        Log.i("AccountSettingsFragment", "onDestroy")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("AccountSettingsFragment", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        val arguments = getArguments()
        // A missing bundle or a missing key counts as false. For example, with no arguments both
        // flags are false and the group is shown, while IS_SSO_LOGIN=true alone hides it.
        val isSsoLogin = arguments != null && arguments.getBoolean("IS_SSO_LOGIN", false)
        val is5000 = arguments != null && arguments.getBoolean("IS_MIV5000", false)
        val isVisible = !isSsoLogin && !is5000

        Log.i("AccountSettingsFragment", "Change Password field isVisible : $isVisible")
        binding.changePasswordGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.changePasswordButton.setOnClickListener(
            ChangePasswordClickListener(this)
        )
        val rawServerUrl = sessionStore.serverUrl
        serverUrl = if (rawServerUrl != null && !rawServerUrl.startsWith("https://")) {
            "https://$rawServerUrl"
        } else {
            rawServerUrl ?: ""
        }

        val lastLoginDate = arguments?.getString("LAST_LOGIN_DATE")
        // A null or empty date hides both the label and the date view.
        if (lastLoginDate.isNullOrEmpty()) {
            setLastLoginVisible(false)
        } else {
            // Need to remove ":" from the label
            val label = getString(ResourceIds.res_LastSuccessfulLogin, "")
            // Every ":" in the label is removed, not only a trailing one.
            val last = label.replace(":", "")
            binding.lastLoginLabel.text = last
            binding.lastLoginDate.text = lastLoginDate
            setLastLoginVisible(true)
        }
    }
}
