/*
 * Keeps login session state in a preference store opened by name in the constructor. Cookie,
 * server URL, user name and several flags are loaded once into fields; their setters update the
 * field and then write through. Support email, tenant id, closed beta, safety notice, first login
 * and welcome-screen values have no field and are read from the store on each call. The password
 * is held only in memory and is never written to the store. The cookie field is written only
 * through the synchronized setSessionCookie, which several other methods use to clear it.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torrovo.circuit.common.util.Server;
import com.torrovo.circuit.device.storage.PreferenceStore;
import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sessionstore.SessionStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Default {@link SessionStore} implementation backed by a {@link PreferenceStore}.
 */
public final class DefaultSessionStore implements SessionStore {

    /**
     * Name of the store opened in the constructor, not a key inside it.
     */
    private static final String SESSION_PREFERENCES = "circuit_session_preferences";
    private static final String USER_NAME = "userName";
    private static final String SUPPORT_EMAIL_ADDRESS = "supportEmailAddress";
    private static final String SERVER_URL = "serverUrl";
    private static final String COOKIE = "sessionCookie";
    private static final String CUSTOM_SERVER = "customServer";
    /**
     * Names a separate store, which sign-out empties as a whole.
     */
    private static final String OS_VERSION_DIALOG_STORE = "OS_VERSION_DIALOG";
    private static final String SSO_USER_FLAG = "sso_user_flag";
    private static final String SSO_PROVIDER = "sso_provider";
    private static final String LIBJINGLE_LOG_ENABLED = "libjingleLogEnabled";
    private static final String DEBUG_LOG_ENABLED = "debugLogEnabled";
    private static final String TENANT_ID = "tenantId";
    private static final String USER_FIRST_LOGIN = "\"userFirstLogin\"";
    private static final String USER_HAVE_AN_ACCOUNT = "userHaveAnAccount";
    private static final String CLOSED_BETA_ENABLED = "closedBetaEnabled";
    private static final String IS_SAFETY_NOTICE_ACCEPTED = "IS_SAFETY_NOTICE_ACCEPTED";
    private static final String REALWEAR_IC_USER_FLAG = "realwear_ic_user_flag";

    public final PreferenceStore preferenceStore;
    /**
     * Used to create the main store and, on sign-out, the dialog store.
     */
    public final EncryptedStore storeFactory;
    /**
     * Supplies the HTTP cookie store that sign-out empties.
     */
    public final ClientApiFactoryHolder sessionConfig;

    /**
     * Volatile so lock-free getters see the value last written by the synchronized setter.
     */
    public volatile String sessionCookie;
    /**
     * In memory only; it is lost when the object goes away.
     */
    public String password;
    public String userName;
    public String serverUrl;
    public String ssoProvider;
    public volatile boolean customServer;
    public volatile boolean ssoUser;
    public volatile boolean loginRequested;
    public volatile boolean realwearICUser;
    public volatile boolean libjingleLogEnabled;
    public volatile boolean debugLoggingEnabled;
    /**
     * Starts without a value: the loaded flag is not posted here, so observers get nothing until
     * setDebugLoggingEnabled is first called.
     */
    public volatile MutableLiveData<Boolean> debugLoggingEnabledLiveData = new MutableLiveData<>();

    public DefaultSessionStore(final EncryptedStore storeFactory, final ClientApiFactoryHolder sessionConfig) {
        this.storeFactory = storeFactory;
        // The store must exist before the loads below read from it.
        this.preferenceStore = storeFactory.createStore(SESSION_PREFERENCES);
        this.sessionConfig = sessionConfig;
        // Cookie, URL and name default to an empty string when nothing is stored.
        this.sessionCookie = preferenceStore.loadString(COOKIE, "");
        this.serverUrl = preferenceStore.loadString(SERVER_URL, "");
        this.userName = preferenceStore.loadString(USER_NAME, "");
        this.customServer = preferenceStore.loadBoolean(CUSTOM_SERVER, false);
        this.ssoUser = preferenceStore.loadBoolean(SSO_USER_FLAG, false);
        this.realwearICUser = preferenceStore.loadBoolean(REALWEAR_IC_USER_FLAG, false);
        // Loaded without a default, so the result for an absent key is whatever the one-argument
        // loadString returns.
        this.ssoProvider = preferenceStore.loadString(SSO_PROVIDER);
        this.libjingleLogEnabled = preferenceStore.loadBoolean(LIBJINGLE_LOG_ENABLED, false);
        this.debugLoggingEnabled = preferenceStore.loadBoolean(DEBUG_LOG_ENABLED, false);
    }

    /**
     * Only the separate dialog store, the session cookie and the HTTP cookie store are cleared;
     * the user name, server URL and flags stay.
     */
    @Override
    public void clearCookiesOnSignOut() {
        // Clear cookies
        Log.d("DefaultSessionStore", "clearCookiesOnSignOut");

        // A fresh handle is created by name each time; only that store is cleared.
        storeFactory.createStore(OS_VERSION_DIALOG_STORE).clearStore();

        setSessionCookie("");
        // Runs after the cookie field and its stored value are emptied, so no cookie survives in
        // either place.
        sessionConfig.getCookieStore().removeAll();
    }

    @Override
    public void clearSessionCookie() {
        Log.d("DefaultSessionStore", "clearSessionCookie");
        setSessionCookie("");
    }

    @Override
    public synchronized void setLoginRequested(boolean loginRequested) {
        // Plain flag in memory; it is not persisted and starts false.
        this.loginRequested = loginRequested;
    }

    @Override
    public boolean isLoginRequested() {
        return loginRequested;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getSupportEmailAddress() {
        // Read from the store on every call, with no cached copy.
        return preferenceStore.loadString(SUPPORT_EMAIL_ADDRESS);
    }

    @Override
    public String getTenantSecId() {
        return preferenceStore.loadString(TENANT_ID);
    }

    @Override
    public boolean isClosedBetaEnabled() {
        return preferenceStore.loadBoolean(CLOSED_BETA_ENABLED, false);
    }

    @Override
    public void setClosedBetaEnabled(boolean enabled) {
        preferenceStore.store(CLOSED_BETA_ENABLED, enabled);
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Returns the session cookie
     */
    @Override
    public String getSessionCookie() {
        Log.d("DefaultSessionStore", "getSessionCookie");
        return sessionCookie;
    }

    @Override
    public String getSSOProvider() {
        return this.ssoProvider;
    }

    @Override
    public Map<String, String> getSessionHeaders() {
        // Goes through getSessionCookie, so each header build also logs.
        final String sessionCookie = getSessionCookie();
        final Map<String, String> headers = new HashMap<>(1);

        // Example: cookie "" gives an empty map; cookie "a=1" gives one entry, Cookie to "a=1".
        if (!StringUtils3.isEmpty(sessionCookie)) {
            headers.put("Cookie", sessionCookie);
        }
        return headers;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public boolean isCustomServer() {
        return customServer;
    }

    @Override
    public boolean isDebugLoggingEnabled() {
        return debugLoggingEnabled;
    }

    @Override
    public boolean isLibjingleLogEnabled() {
        return libjingleLogEnabled;
    }

    @Override
    public boolean isRealwearICUser() {
        return this.realwearICUser;
    }

    @Override
    public boolean isSessionCookieEmpty() {
        // True for both null and "".
        return TextUtils.isEmpty(sessionCookie);
    }

    @Override
    public boolean isSSOUser() {
        return this.ssoUser;
    }

    @Override
    public boolean isSafetyNoticeAccepted() {
        return preferenceStore.loadBoolean(IS_SAFETY_NOTICE_ACCEPTED, false);
    }

    @Override
    public boolean isSiemensUser() {
        // Compares the cached URL, ignoring case, with the hosts of two Server constants.
        return serverUrl.equalsIgnoreCase(Server.SSO_SERVER_SIEMENS.getHost())
                || serverUrl.equalsIgnoreCase(Server.PARTNER_SAG.getHost());
    }

    @Override
    public boolean isUserFirstLogin() {
        // Defaults to true, so with nothing stored the user counts as logging in for the first
        // time.
        return preferenceStore.loadBoolean(USER_FIRST_LOGIN, true);
    }

    @Override
    public boolean isUserNeedWelcomeScreen() {
        // The stored flag defaults to true.
        final boolean is_welcom_screen = preferenceStore.loadBoolean(USER_HAVE_AN_ACCOUNT, true);
        // Example: flag absent and cookie "" gives true; any non-empty cookie gives false.
        return is_welcom_screen && TextUtils.isEmpty(this.sessionCookie);
    }

    @Override
    public void setCustomServer(boolean isCustomServer) {
        this.customServer = isCustomServer;
        preferenceStore.store(CUSTOM_SERVER, isCustomServer);
    }

    @Override
    public void setDebugLoggingEnabled(boolean enabled) {
        // Observers are told on the main thread, whichever thread this runs on.
        debugLoggingEnabled = enabled;
        // The field is set first, so isDebugLoggingEnabled shows the new value at once, while
        // LiveData observers get it later.
        debugLoggingEnabledLiveData.postValue(enabled);
        preferenceStore.store(DEBUG_LOG_ENABLED, enabled);
    }

    @Override
    public LiveData<Boolean> getDebugLoggingEnabledLiveData() {
        return debugLoggingEnabledLiveData;
    }

    @Override
    public void setLibjingleLogEnabled(boolean enabled) {
        libjingleLogEnabled = enabled;
        preferenceStore.store(LIBJINGLE_LOG_ENABLED, enabled);
    }

    @Override
    public void setNeedWelcomeScreen(boolean isNeedWelcomeScreen) {
        preferenceStore.store(USER_HAVE_AN_ACCOUNT, isNeedWelcomeScreen);
    }

    @Override
    public void setPassword(String password) {
        // Clearing the cookie also clears its stored copy.
        this.password = password;
        // Any time the password changes, clear the session cookie
        setSessionCookie("");
    }

    @Override
    public void setRealwearICUserFlag(boolean hasBadge) {
        this.realwearICUser = hasBadge;
        preferenceStore.store(REALWEAR_IC_USER_FLAG, this.realwearICUser);
    }

    @Override
    public void setSSOProvider(String spName) {
        this.ssoProvider = spName;
        // An empty or null name changes only the field; the old stored provider stays and comes
        // back when the store is next loaded.
        if (!StringUtils3.isEmpty(spName)) {
            preferenceStore.storeString(SSO_PROVIDER, spName);
        }
    }

    @Override
    public void setSSOUserFlag(boolean isSSOUser) {
        this.ssoUser = isSSOUser;
        preferenceStore.store(SSO_USER_FLAG, this.ssoUser);
    }

    @Override
    public void setSafetyNoticeAccepted() {
        preferenceStore.store(IS_SAFETY_NOTICE_ACCEPTED, true);
    }

    @Override
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        preferenceStore.storeString(SERVER_URL, serverUrl);
    }

    /**
     * Persists the given session cookie
     */
    @Override
    public synchronized void setSessionCookie(String sessionCookie) {
        // The field is written before the store; the lock stops two callers from interleaving
        // these writes and leaving field and store different.
        this.sessionCookie = sessionCookie;
        Log.d("DefaultSessionStore", "setSessionCookie");
        preferenceStore.storeString(COOKIE, sessionCookie);
    }

    @Override
    public void setSupportEmailAddress(String emailAddress) {
        // An empty address removes the key rather than storing "".
        if (StringUtils3.isEmpty(emailAddress)) {
            preferenceStore.delete(SUPPORT_EMAIL_ADDRESS);
        } else {
            preferenceStore.storeString(SUPPORT_EMAIL_ADDRESS, emailAddress);
        }
    }

    @Override
    public void setTenantSecId(String secId) {
        // Stored as given, with no empty check, unlike the support address.
        preferenceStore.storeString(TENANT_ID, secId);
    }

    @Override
    public void setUserFirstLogin(boolean isUserFirstLogin) {
        preferenceStore.store(USER_FIRST_LOGIN, isUserFirstLogin);
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
        preferenceStore.storeString(USER_NAME, userName);
    }

}
