package com.torrovo.circuit.sessionstore;

import androidx.lifecycle.LiveData;

import java.util.Map;

/**
 * Interface that defines access to session data, such as local cached copies of server location, session cookie, and SSO provider.
 */
public interface SessionStore {

    /**
     * Retrieves the server url.
     *
     * @return The server url, or <b>null</b> if there isn't one.
     */
    String getServerUrl();

    /**
     * Assigns the server url.
     *
     * @param serverUrl The server url.
     */
    void setServerUrl(String serverUrl);

    /**
     * Retrieves the session cookie.
     *
     * @return The session cookie, or <b>null</b> if there isn't one.
     */
    String getSessionCookie();

    /**
     * Checks if the session cookie is empty.
     *
     * @return <b>true</b> if the session cookie is not set; otherwise, <b>false</b>.
     */
    boolean isSessionCookieEmpty();

    /**
     * Retrieves the user SSO provider.
     *
     * @return The SSO provider, or <b>null</b> if there isn't one.
     */
    String getSSOProvider();

    /**
     * Assigns the tenant security id to this session store data model.
     *
     * @param tenantSecId The user tenant security id.
     */
    void setTenantSecId(String tenantSecId);

    /**
     * Retrieves the user tenant security id.
     *
     * @return The user tenant security id.
     */
    String getTenantSecId();

    /**
     * Assigns the support email address to this session store data model.
     *
     * @param supportEmailAddress The support email address.
     */
    void setSupportEmailAddress(String supportEmailAddress);

    /**
     * Retrieves the support email address.
     *
     * @return The support email address or {@code null} if not set.
     */
    String getSupportEmailAddress();

    /**
     * Assigns the Debug Logging flag to this session store data model.
     *
     * @param debugLoggingEnabled The debug logging flag.
     */
    void setDebugLoggingEnabled(boolean debugLoggingEnabled);

    /**
     * Assigns the custom server flag to session store data model.
     *
     * @param customServer flag.
     */
    void setCustomServer(boolean customServer);

    /**
     * Retrieves the Debug Logging flag.
     *
     * @return <b>true</b> if the debug logging is enabled, <b>false</b> otherwise.
     */
    boolean isDebugLoggingEnabled();

    /**
     * Checks if the user has an SSO session.
     *
     * @return <b>true</b> if the user has an SSO session enabled.
     */
    boolean isSSOUser();

    /**
     * Assigns the RealWear IC user flag to session store data model.
     *
     * @param realWearICUser RealWear IC user flag.
     */
    void setRealwearICUserFlag(boolean realWearICUser);

    /**
     * Checks if the user is RealWear IC user.
     * <p>
     * This will return <b>true</b> only for RealWear IC users.
     * </p>
     *
     * @return <b>true</b> if the user is RealWear IC user.
     */
    boolean isRealwearICUser();

    /**
     * Checks if the user is using a specific enterprise environment.
     *
     * @return <b>true</b> if the user belongs to that enterprise environment.
     */
    boolean isSiemensUser();

    /**
     * Assigns the closed beta enable or disabled to session store data model.
     *
     * @param closedBetaEnabled closed beta flag.
     */
    void setClosedBetaEnabled(boolean closedBetaEnabled);

    /**
     * Checks if the user is closed beta user.
     * <p>
     * This will return <b>true</b> only for closed beta users.
     * </p>
     *
     * @return <b>true</b> if the user is closed beta user.
     */
    boolean isClosedBetaEnabled();

    /**
     * Assigns the SSO user flag to session store data model.
     *
     * @param ssoUser SSO user flag.
     */
    void setSSOUserFlag(boolean ssoUser);

    /**
     * Assigns the SSO provider to session store data model.
     *
     * @param ssoProvider The SSO provider.
     */
    void setSSOProvider(String ssoProvider);

    /**
     * Assigns the session cookie to this session store data model.
     *
     * @param sessionCookie The session cookie.
     */
    void setSessionCookie(String sessionCookie);

    /**
     * Retrieves the user name.
     *
     * @return User name, or <b>null</b> if there isn't one.
     */
    String getUserName();

    /**
     * Assigns the user name to session store model.
     *
     * @param userName The user name.
     */
    void setUserName(String userName);

    /**
     * Retrieves the password.
     *
     * @return The password, or <b>null</b> if there isn't one.
     */
    String getPassword();

    /**
     * Assigns the password to session store model.
     *
     * @param password The password.
     */
    void setPassword(String password);

    /**
     * Retrieves all session headers.
     *
     * @return The session headers map.
     */
    Map<String, String> getSessionHeaders();

    /**
     * Clears the session cookie.
     */
    void clearSessionCookie();

    /**
     * Clears the cookies on user sign out.
     */
    void clearCookiesOnSignOut();

    /**
     * Checks if the custom server env associated with this session store data model.
     *
     * @return The flag.
     */
    boolean isCustomServer();

    /**
     * Assigns the libjingle enable or disable to session store data model.
     *
     * @param libjingleLogEnabled libjingle flag.
     */
    void setLibjingleLogEnabled(boolean libjingleLogEnabled);

    /**
     * Retrieves whether libjingle logging is enabled.
     *
     * @return The libjingle flag.
     */
    boolean isLibjingleLogEnabled();

    /**
     * Checks if the user has login required or not. If required, the user need to login again.
     *
     * @return loginRequested The flag.
     */
    boolean isLoginRequested();

    /**
     * Specifies weather user will login or not.
     *
     * @param loginRequested The flag.
     */
    void setLoginRequested(boolean loginRequested);

    /**
     * Checks the user's first login attempt.
     *
     * @return True if the login is the first one
     */
    boolean isUserFirstLogin();

    /**
     * Applies the status to determine the first user login attempt.
     *
     * @param isUserFirstLogin the status to apply
     */
    void setUserFirstLogin(boolean isUserFirstLogin);

    /**
     * Checks user is needed welcome screen.
     *
     * @return updated state.
     */
    boolean isUserNeedWelcomeScreen();

    /**
     * Indicated if user is need welcome screen.
     *
     * @param isNeedWelcomeScreen state to be set.
     */
    void setNeedWelcomeScreen(boolean isNeedWelcomeScreen);

    /**
     * Applies <code>safety notice acceptance</code> status for current user.
     */
    void setSafetyNoticeAccepted();

    /**
     * Checks if the user has accepted safety notice.
     *
     * @return the accepted status. <code>True</code> means that the user has accepted the safety notice, otherwise - not.
     */
    boolean isSafetyNoticeAccepted();

    /**
     * Retrieves LiveData of debug logging status.
     *
     * @return The debug logging status.
     */
    LiveData<Boolean> getDebugLoggingEnabledLiveData();
}
