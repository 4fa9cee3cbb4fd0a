/*
 * Holds a server reply as Gson reads it: the JSON keys value, authorizationError, status and text
 * fill the four fields, and AuthCode maps the numeric value codes to enum constants, each tied to
 * a resource name. isError counts any code other than SUCCESS as an error, including a null code.
 * A reply that lacks status keeps -1.
 */
package com.torrovo.circuit.sdk.core.http;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class HttpResponse {
    /**
     * These are negative, so they cannot collide with HTTP status codes, which are positive
     * three-digit numbers.
     */
    public static final int HTTP_TIMEOUT = -1001;
    public static final int UNEXPECTED_EXCEPTION = -1002;
    @SerializedName("value")
    private AuthCode mAuthCode;
    @SerializedName("authorizationError")
    private AuthError mAuthError;
    /**
     * -1 marks a status that was never set, either by the two shorter constructors or because the
     * JSON had no status key.
     */
    @SerializedName("status")
    private int mStatus = -1;
    @SerializedName("text")
    private String mText;

    /**
     * Creates object with default settings for status and authCode.
     */
    public HttpResponse() {
        // Gson uses a no-argument constructor when one exists, so a reply without a value key
        // reads as INTERNAL_ERROR rather than null.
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
        return AuthCode.SUCCESS != mAuthCode;
    }

    @Keep
    public enum AuthCode {
        /**
         * The SerializedName numbers are the "value" codes, 0 to 17. The last three constants carry no
         * SerializedName number.
         */
        @SerializedName("0")
        SUCCESS("res_auth_Success"),
        @SerializedName("1")
        INTERNAL_ERROR("res_auth_InternalError"),
        @SerializedName("2")
        MISSING_SERVER("res_auth_MissingServer"),
        @SerializedName("3")
        MISSING_CREDENTIALS("res_auth_MissingCredentials"),
        @SerializedName("4")
        INVALID_CREDENTIALS("res_auth_InvalidCredentials"),
        @SerializedName("5")
        CLOSED_CONNECTION("res_auth_ClosedConnection"),
        @SerializedName("6")
        BACKEND_INCOMPATIBLE("res_auth_IncompatibleBackend"),
        @SerializedName("7")
        ACCOUNT_LOCKED("res_auth_AccountLocked"),
        @SerializedName("8")
        ACCOUNT_DISABLED("res_auth_AccountDisabled"),
        @SerializedName("9")
        CREDENTIAL_EXPIRED("res_auth_CredentialExpired"),
        @SerializedName("10")
        LICENSE_NOT_AVAILABLE("res_auth_LicenseNotAvailable"),
        @SerializedName("11")
        BACKEND_UNAVAILABLE("res_auth_BackendUnavailable"),
        @SerializedName("12")
        SERVICE_EXCEPTION("res_auth_ServiceException"),
        @SerializedName("13")
        INVALID_NEW_PASSWORD("res_auth_InvalidNewPassword"),
        @SerializedName("14")
        ACCOUNT_DELETED("res_auth_AccountDeactivated"),
        @SerializedName("15")
        OLD_VERSION("res_auth_OldAndroidClientVersion"),
        @SerializedName("16")
        USER_ON_BLACKLIST("res_auth_UserOnBlackList"),
        /**
         * LICENSE_EXPIRED has the same resource name as LICENSE_NOT_AVAILABLE, so both codes
         * resolve to one message.
         */
        @SerializedName("17")
        LICENSE_EXPIRED("res_auth_LicenseNotAvailable"),
        /**
         * With no SerializedName, Gson matches these only by their constant names, so a numeric
         * value never maps to them.
         */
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

    /**
     * AuthError is filled only by Gson from the authorizationError object. The two int fields stay
     * 0 when their keys are missing.
     */
    @Keep
    public static final class AuthError {
        @SerializedName("reason")
        private String mReason;

        @SerializedName("tenantAdminMails")
        private String[] mTenantAdminMails;

        @SerializedName("toleranceDaysLeft")
        private int mToleranceDaysLeft;

        @SerializedName("tolerancePeriodDays")
        private int mTolerancePeriodDays;
    }
}
