package com.torrovo.circuit.sdk.core.http;

import androidx.annotation.Keep;

import unnamed.Alias;

@Keep
public final class HttpResponse {
    /**
     * These local codes are negative, so they can never collide with a real HTTP status.
     */
    public static final int HTTP_TIMEOUT = -1001;
    public static final int UNEXPECTED_EXCEPTION = -1002;
    @Alias("value")
    private AuthCode mAuthCode;
    @Alias("authorizationError")
    private AuthError mAuthError;
    @Alias("status")
    private int mStatus = -1;
    @Alias("text")
    private String mText;

    /**
     * Creates object with default settings for status and authCode.
     */
    public HttpResponse() {
        // Starts as an error, so an instance that never receives a code reports isError() as true.
        mAuthCode = AuthCode.INTERNAL_ERROR;
    }

    public HttpResponse(AuthCode authCode) {
        mAuthCode = authCode;
    }

    public HttpResponse(AuthCode authCode, int status) {
        mAuthCode = authCode;
        mStatus = status;
    }

    public AuthCode getAuthCode() {
        return mAuthCode;
    }

    public AuthError getAuthError() {
        return mAuthError;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getText() {
        return mText;
    }

    public boolean isError() {
        // Any code other than SUCCESS counts as an error, including a null passed to the
        // one-argument constructor.
        return AuthCode.SUCCESS != mAuthCode;
    }

    @Keep
    public enum AuthCode {
        /**
         * The Alias numbers are the "value" codes, 0 to 17. The last three constants carry no
         * Alias number.
         */
        @Alias("0")
        SUCCESS("res_auth_Success"),
        @Alias("1")
        INTERNAL_ERROR("res_auth_InternalError"),
        @Alias("2")
        MISSING_SERVER("res_auth_MissingServer"),
        @Alias("3")
        MISSING_CREDENTIALS("res_auth_MissingCredentials"),
        @Alias("4")
        INVALID_CREDENTIALS("res_auth_InvalidCredentials"),
        @Alias("5")
        CLOSED_CONNECTION("res_auth_ClosedConnection"),
        @Alias("6")
        BACKEND_INCOMPATIBLE("res_auth_IncompatibleBackend"),
        @Alias("7")
        ACCOUNT_LOCKED("res_auth_AccountLocked"),
        @Alias("8")
        ACCOUNT_DISABLED("res_auth_AccountDisabled"),
        @Alias("9")
        CREDENTIAL_EXPIRED("res_auth_CredentialExpired"),
        @Alias("10")
        LICENSE_NOT_AVAILABLE("res_auth_LicenseNotAvailable"),
        @Alias("11")
        BACKEND_UNAVAILABLE("res_auth_BackendUnavailable"),
        @Alias("12")
        SERVICE_EXCEPTION("res_auth_ServiceException"),
        @Alias("13")
        INVALID_NEW_PASSWORD("res_auth_InvalidNewPassword"),
        @Alias("14")
        ACCOUNT_DELETED("res_auth_AccountDeactivated"),
        @Alias("15")
        OLD_VERSION("res_auth_OldAndroidClientVersion"),
        @Alias("16")
        USER_ON_BLACKLIST("res_auth_UserOnBlackList"),
        /**
         * Uses the same resource name as LICENSE_NOT_AVAILABLE, so both codes show the same text.
         */
        @Alias("17")
        LICENSE_EXPIRED("res_auth_LicenseNotAvailable"),
        INTERNET_CONNECTION_ERROR_VALUE("res_NoInternetConnection"),
        BACKEND_UNREACHABLE("res_auth_HttpTimeout"),
        SSL_CERTIFICATE_NOT_VALID("res_ServerCertificateInvalid");

        private final String mResourceName;

        AuthCode(final String resourceName) {
            mResourceName = resourceName;
        }

        public String getResourceName() {
            return mResourceName;
        }
    }

    @Keep
    public static final class AuthError {
        @Alias("reason")
        private String mReason;

        @Alias("tenantAdminMails")
        private String[] mTenantAdminMails;

        @Alias("toleranceDaysLeft")
        private int mToleranceDaysLeft;

        @Alias("tolerancePeriodDays")
        private int mTolerancePeriodDays;
    }
}
