/*
 * Keeps every SessionStore value in plain in-memory fields, so code that needs a SessionStore can
 * run without persistence. The init block seeds the cookie, credentials, server, tenant and
 * support fields from the companion constants. A fresh instance therefore reports a non-empty
 * session cookie and a non-null user name until setters change them. Getters return the fields
 * directly and setters overwrite them, with no validation or side effects.
 */
package com.torrovo.circuit.sdk.core.js.test

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torrovo.circuit.sessionstore.SessionStore

/**
 * Stub realization of [SessionStore].
 */
class SdkStubSessionStore(
    private val isSiemenseUser: Boolean = false,
    private var isCustomServer: Boolean = false
) : SessionStore {
    /**
     * All these flags start false and change only through their matching setters. The two
     * constructor parameters are the only flags a caller can choose at creation.
     */
    private var isLoginRequested = false
    /**
     * These nullable fields start null but are overwritten by the init block, which runs after
     * these initializers because it appears later in the class body.
     */
    private var sessionCookie: String? = null
    private var isSSOUser = false
    private var userName: String? = null
    private var password: String? = null
    private var ssoProvider: String? = null
    private var serverUrl: String? = null
    private var tenantId: String? = null
    private var isDebugLoggingEnabled = false
    private var isClosedBetaEnabled = false
    private var isLibjingleLogEnabled = false
    private var isUserFirstLogin = false
    private var needWelcomeScreen = false
    private var isSafetyNoticeAccepted = false
    private var isNewSpaceContentAvailable = false
    private var supportEmailAddress: String? = null
    private var supportType: String? = null

    private var isRealwearICUser = false

    /**
     * Sign-out clears only the session cookie; user name, password, server URL and the other
     * fields keep their values.
     */
    override fun clearCookiesOnSignOut() = clearSessionCookie()

    /**
     * After this, getSessionCookie returns null and isSessionCookieEmpty returns true.
     */
    override fun clearSessionCookie() {
        sessionCookie = null
    }

    /**
     * Each call builds a new MutableLiveData with no value and no link to the debug logging field,
     * so setDebugLoggingEnabled is never reflected in it.
     */
    override fun getDebugLoggingEnabledLiveData(): LiveData<Boolean> = MutableLiveData<Boolean>()

    override fun getPassword() = password

    override fun getSSOProvider() = ssoProvider

    override fun getServerUrl() = serverUrl

    override fun getSessionCookie() = sessionCookie

    /**
     * A new one-entry map is built on each call, so a caller that changes it does not affect later
     * calls.
     */
    override fun getSessionHeaders(): MutableMap<String, String> = mutableMapOf("header" to "HeaderValue")

    override fun getSupportEmailAddress() = supportEmailAddress

    /**
     * tenantId is assigned only in the init block, so this returns STUB_TENANT_ID for the life of
     * the instance.
     */
    override fun getTenantSecId(): String? = tenantId

    override fun getUserName() = userName

    override fun isClosedBetaEnabled() = isClosedBetaEnabled

    /**
     * Starts from the constructor argument and can later be changed by setCustomServer.
     */
    override fun isCustomServer() = isCustomServer

    override fun isDebugLoggingEnabled() = isDebugLoggingEnabled

    override fun isLibjingleLogEnabled() = isLibjingleLogEnabled

    override fun isLoginRequested() = isLoginRequested

    override fun isRealwearICUser() = isRealwearICUser

    override fun isSSOUser() = isSSOUser

    override fun isSafetyNoticeAccepted() = isSafetyNoticeAccepted

    override fun isSessionCookieEmpty(): Boolean {
        // The var is copied to a local so the null check smart-casts; a null cookie and a
        // zero-length one both count as empty.
        val cookie = sessionCookie
        return cookie == null || cookie.isEmpty()
    }

    /**
     * Backed by the constructor's isSiemenseUser val, which has no setter, so the value is fixed
     * at construction.
     */
    override fun isSiemensUser() = isSiemenseUser

    override fun isUserFirstLogin() = isUserFirstLogin

    override fun isUserNeedWelcomeScreen() = needWelcomeScreen

    override fun setClosedBetaEnabled(isClosedBetaEnabled: Boolean) {
        this.isClosedBetaEnabled = isClosedBetaEnabled
    }

    override fun setCustomServer(isCustomServer: Boolean) {
        this.isCustomServer = isCustomServer
    }

    override fun setDebugLoggingEnabled(isDebugLoggingEnabled: Boolean) {
        this.isDebugLoggingEnabled = isDebugLoggingEnabled
    }

    override fun setLibjingleLogEnabled(isLibjingleLogEnabled: Boolean) {
        this.isLibjingleLogEnabled = isLibjingleLogEnabled
    }

    override fun setLoginRequested(isLoginRequested: Boolean) {
        this.isLoginRequested = isLoginRequested
    }

    override fun setNeedWelcomeScreen(needWelcomeScreen: Boolean) {
        this.needWelcomeScreen = needWelcomeScreen
    }

    override fun setPassword(password: String?) {
        this.password = password
    }

    override fun setRealwearICUserFlag(isRealwearICUser: Boolean) {
        this.isRealwearICUser = isRealwearICUser
    }

    override fun setSSOProvider(ssoProvider: String?) {
        this.ssoProvider = ssoProvider
    }

    override fun setSSOUserFlag(isSSOUser: Boolean) {
        this.isSSOUser = isSSOUser
    }

    /**
     * Takes no argument: the flag can only become true, and nothing in this class sets it back to
     * false.
     */
    override fun setSafetyNoticeAccepted() {
        isSafetyNoticeAccepted = true
    }

    override fun setServerUrl(serverUrl: String?) {
        this.serverUrl = serverUrl
    }

    /**
     * Passing null here has the same effect as clearSessionCookie.
     */
    override fun setSessionCookie(sessionCookie: String?) {
        this.sessionCookie = sessionCookie
    }

    override fun setSupportEmailAddress(supportEmailAddress: String?) {
        this.supportEmailAddress = supportEmailAddress
    }

    override fun setTenantSecId(s: String?) {
        TODO("Not yet implemented")
    }

    override fun setUserFirstLogin(isUserFirstLogin: Boolean) {
        this.isUserFirstLogin = isUserFirstLogin

    }

    override fun setUserName(userName: String?) {
        this.userName = userName
    }

    /**
     * After construction the getters match the companion constants, e.g. getUserName() returns
     * STUB_USER_NAME and getServerUrl() returns STUB_SERVER_URL.
     */
    init {
        sessionCookie = STUB_SESSION_COOKIE
        userName = STUB_USER_NAME
        password = STUB_PASSWORD
        ssoProvider = STUB_SSO_PROVIDER
        serverUrl = STUB_SERVER_URL
        tenantId = STUB_TENANT_ID
        isNewSpaceContentAvailable = true
        supportEmailAddress = STUB_SUPPORT_EMAIL_ADDRESS
        supportType = STUB_SUPPORT_TYPE
    }

    /**
     * Public constants, so callers can compare getter results against the seeded values.
     */
    companion object {
        const val STUB_SESSION_COOKIE = "StubSessionCookie"
        const val STUB_USER_NAME = "StubUserName"
        const val STUB_PASSWORD = "StubPassword"
        const val STUB_SSO_PROVIDER = "StubSsoProvider"
        const val STUB_SERVER_URL = "stub.server.url"
        const val STUB_TENANT_ID = "StubTenantId"
        const val STUB_SUPPORT_EMAIL_ADDRESS = "StubSupportEmailAddress"
        const val STUB_SUPPORT_TYPE = "StubSupportType"
    }
}
