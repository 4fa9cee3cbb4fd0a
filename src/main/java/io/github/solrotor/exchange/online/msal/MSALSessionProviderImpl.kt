/*
 * Manages a Microsoft identity (MSAL) sign-in session: it builds a public client application, then
 * gets a Graph access token silently when exactly one cached account exists, or interactively from
 * the stored activity otherwise. Every public suspend method launches its work on the app scope's
 * IO dispatcher and returns without waiting, so results reach the caller only through the
 * listener. The client, activity, listener and token live in mutable fields shared by all calls.
 * Clearing removes or signs out accounts, drops the client, notifies the listener, then resets the
 * fields through resolveParameters.
 */
package io.github.solrotor.exchange.online.msal

import android.app.Activity
import android.content.Context
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.torrovo.circuit.daggercore.providers.MSALResponseListener
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder
import unnamed.MsalAuthCallback
import unnamed.MsalRemoveAccountCallback
import unnamed.MsalSignOutCallback
import unnamed.MsalSilentCallback

class MSALSessionProviderImpl(
  private val context: Context,
  private val appScope: CoroutineScopeHolder,
  private val dispatchers: AppDispatchers
) : MSALSessionProvider {

  /**
   * Null until creation succeeds and set back to null on clear, so the next acquire call builds a
   * fresh client.
   */
  private var publicClientApplication: IPublicClientApplication? = null

  internal var listener: MSALResponseListener? = null
  private var activity: Activity? = null
  /**
   * This class only ever assigns null here, and isAuthenticationTokenGranted and getToken read it.
   */
  internal var token: String? = null

  /**
   * The same Graph scopes are requested on both the silent and the interactive path.
   */
  private val scopes = arrayOf("https://graph.microsoft.com/User.Read", "https://graph.microsoft.com/Directory.Read.All").toList()

  override suspend fun acquireAuthenticationToken(
      activity: Activity,
      listener: MSALResponseListener?,
      userEmail: String?,
      clientID: String?,
      redirectUri: String?
  ){
    Log.i(TAG, "acquireAuthenticationToken()")
    // MSAL account lookups in getAccounts block the thread, which is why this work goes to the IO
    // dispatcher. When creation is synchronous (config fallback), the client is already set at the
    // null check and proceed runs here. The asynchronous path calls proceed from its own callback
    // instead.
    appScope.launch(dispatchers.io) {
      initMsalClientApplication(clientID)
      Log.i(TAG, "MsalClientApplication: $publicClientApplication")
      this@MSALSessionProviderImpl.activity = activity
      this@MSALSessionProviderImpl.listener = listener
      if (publicClientApplication != null) proceed()
    }
  }


  override suspend fun clearAuthenticationToken() {
    Log.i(TAG, "clearAuthenticationToken()")
    appScope.launch(dispatchers.io) {
      try {
        // A failure in lookup or removal is only logged; the client is still dropped and the
        // listener still told.
        val accounts = getAccounts()
        if (accounts.isEmpty()) {
          Log.w(TAG, "No accounts to remove")
        } else {
          removeAccounts(accounts)
        }
      } catch (e: Exception) {
        Log.e(TAG, "Clear Authentication token failed: $e")
      }
      publicClientApplication = null
      // The listener is notified before resolveParameters nulls it. Swapping the two steps would
      // drop this notification.
      listener?.onAuthenticationClear()
      resolveParameters()
    }
  }

  override suspend fun signOut(activity: Activity, listener: MSALResponseListener?) {
    Log.i(TAG, "signOut()")
    // Stored first so the onAuthenticationClear call inside clearAuthenticationToken reaches this
    // listener.
    this.activity = activity
    this.listener = listener
    clearAuthenticationToken()
  }

  override fun isAuthenticationTokenGranted(): Boolean {
    val isGranted = token != null
    Log.i(TAG, "isAuthenticationTokenGranted(): $isGranted")
    return isGranted
  }

  override fun getToken(): String? {
    Log.i(TAG, "getToken()")
    return token
  }

  internal fun resolveParameters() {
    Log.i(TAG, "resolveParameters()")
    listener = null
    activity = null
    // Clearing the token makes isAuthenticationTokenGranted return false afterwards.
    token = null
  }

  private fun initMsalClientApplication(clientId: String?) {
    Log.i(TAG, "initMsalClientApplication()")
    // An existing client is reused. A non-null clientId creates one asynchronously with a fixed
    // redirect URI. A null clientId, or an exception from create, falls back to the bundled raw
    // config.
    if (publicClientApplication == null) try {
      if (clientId != null) {
        val redirectUri = "msauth://app.example/SIGNATURE_HASH"
        PublicClientApplication.create(context, clientId, null, redirectUri, object : IPublicClientApplication.ApplicationCreatedListener {
          override fun onCreated(application: IPublicClientApplication?) {
            appScope.launch(dispatchers.io) {
              publicClientApplication = application
              proceed()
            }
          }

          // Even after a creation error, it falls back to the config client and still tries to get
          // a token.
          override fun onError(exception: MsalException?) {
            appScope.launch(dispatchers.io) {
              Log.e(TAG, exception)
              createFromConfig()
              proceed()
            }
          }
        })
      } else {
        createFromConfig()
      }
    } catch (e: Exception) {
      Log.e(TAG, e)
      createFromConfig()
    }
  }

  private fun createFromConfig() {
    Log.i(TAG, "createFromConfig()...")
    // This overload returns the client directly, so the field is set before the method returns.
    publicClientApplication = PublicClientApplication.create(context, R.raw.zauth_config_single_release)
  }

  private fun proceed() {
    Log.i(TAG, "proceed()..")
    try {
      val accounts = getAccounts()
      // The condition is true whenever size is not 1. For example, 0 accounts gives interactive, 1
      // gives silent, and 2 gives interactive. With no stored activity, nothing happens.
      // Exceptions are logged only, and no listener call is made here.
      if (accounts.isEmpty() || accounts.size != 1) {
        activity?.let { acquireTokenInteractive(it) }
      } else {
        acquireTokenSilent(accounts)
      }
    } catch (e: Exception) {
      Log.e(TAG, "Authentication failed: $e")
    }
  }

  @Throws(MsalException::class, InterruptedException::class)
  private fun getAccounts(): List<IAccount> {

    Log.i(TAG, "getAccounts()")

    val accounts: List<IAccount>
    // A null client fails the is-check and the safe cast in the else branch, so it throws
    // ClassCastException. Callers catch and log it.
    if (publicClientApplication is IMultipleAccountPublicClientApplication) {
      val multipleAccountPublicClientApplication = publicClientApplication as? IMultipleAccountPublicClientApplication
        ?: throw ClassCastException("Expected value type ${IMultipleAccountPublicClientApplication::class.java.canonicalName}. Actual is ${publicClientApplication?.javaClass?.canonicalName}")
      accounts = multipleAccountPublicClientApplication.getAccounts().toList()
    } else {
      val singleAccountPublicClientApplication = publicClientApplication as? ISingleAccountPublicClientApplication
        ?: throw ClassCastException("Expected value type ${ISingleAccountPublicClientApplication::class.java.canonicalName}. Actual is ${publicClientApplication?.javaClass?.canonicalName}")
      // A single-account client yields a list of zero or one account.
      val currentAccount = singleAccountPublicClientApplication.getCurrentAccount().currentAccount
      accounts = if (currentAccount != null) {
        listOf(currentAccount)
      } else {
        listOf()
      }
    }

    return accounts
  }

  private fun acquireTokenSilent(accounts: List<IAccount>) {
    Log.i(TAG, "acquireTokenSilent(), accounts size = ${accounts.size}")
    // This guard protects the accounts[0] access below. The token is requested from that account's
    // own authority.
    if (accounts.isEmpty()) {
      Log.w(TAG, "acquireTokenSilent(): There is no account to acquire a token")
      return
    }
    publicClientApplication?.acquireTokenSilentAsync(AcquireTokenSilentParameters.Builder()
      .forAccount(accounts[0])
      .fromAuthority(accounts[0].authority)
      .withScopes(scopes)
      .withCallback(MsalSilentCallback(this))
      .build())
  }


  /**
   * The authorization UI starts from the given activity, and the result goes to MsalAuthCallback.
   */
  private fun acquireTokenInteractive(activity: Activity) {
    Log.i(TAG, "acquireTokenInteractive()")
    publicClientApplication?.acquireToken(AcquireTokenParameters.Builder()
        .withScopes(scopes)
        .withCallback(MsalAuthCallback(this))
        .startAuthorizationFromActivity(activity)
        .build())
  }

  private fun removeAccounts(accounts: List<IAccount>) {
    Log.i(TAG, "removeAccounts(): accounts size = ${accounts.size}")

    if (publicClientApplication is IMultipleAccountPublicClientApplication) {
      val multipleAccountPublicClientApplication = publicClientApplication as? IMultipleAccountPublicClientApplication
        ?: throw ClassCastException("Expected value type ${IMultipleAccountPublicClientApplication::class.java.canonicalName}. Actual is ${publicClientApplication?.javaClass?.canonicalName}")
      // In multiple-account mode, each listed account is removed using the shared callback.
      accounts.forEach {multipleAccountPublicClientApplication.removeAccount(it, removeAccountCallback)}
    } else {
      val singleAccountPublicClientApplication = publicClientApplication as? ISingleAccountPublicClientApplication
        ?: throw ClassCastException("Expected value type ${ISingleAccountPublicClientApplication::class.java.canonicalName}. Actual is ${publicClientApplication?.javaClass?.canonicalName}")
      // In single-account mode, the current account is signed out whatever the list holds.
      singleAccountPublicClientApplication.signOut(signOutCallback)
    }
  }

  /**
   * Each callback is created once per instance from this, and every remove or sign-out call reuses
   * it.
   */
  private val removeAccountCallback = MsalRemoveAccountCallback(this)
  private val signOutCallback = MsalSignOutCallback(this)

  companion object {
    private const val TAG = "MSALSessionProviderImpl"
  }

}
