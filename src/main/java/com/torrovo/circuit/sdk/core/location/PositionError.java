package com.torrovo.circuit.sdk.core.location;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A data class with custom {@link Keep keep rules} that defines the data structure for position errors.
 */
@Keep
public final class PositionError {

    /**
     * The error code that describes the error represented by this object.
     */
    @SerializedName("code")
    private final PositionErrorCode mErrorCode;

    /**
     * Describes the details about the error in human-readable format.
     */
    @SerializedName("message")
    private final String mMessage;

    /**
     * Defines all possible error codes for a position error.
     */
    @Keep
    public enum PositionErrorCode {
        /**
         * Each constant is paired with an alias from 0 to 3. In the current declaration order,
         * ordinal() equals that alias.
         */
        @SerializedName("0")
        UNKNOWN_ERROR("An unknown error occurred"),
        @SerializedName("1")
        PERMISSION_DENIED("User denied the request for Geolocation"),
        @SerializedName("2")
        POSITION_UNAVAILABLE("Location information is unavailable"),
        @SerializedName("3")
        TIMEOUT("The request to get user location timed out");

        /**
         * A default error message accompanying each error code.
         */
        private String mMessage;

        /**
         * The message is fixed when the constant is created. Every PositionError with the same
         * code therefore carries the same text.
         */
        PositionErrorCode(String message) {
            mMessage = message;
        }

        /**
         * Retrieves a default error message associated with the code.
         *
         * @return The error message.
         */
        public String getMessage() {
            return mMessage;
        }
    }

    /**
     * Creates a new {@link PositionError} object with the specified error code and the default error message corresponding to the code.
     *
     * @param errorCode The error code, cannot be null.
     */
    public PositionError(PositionErrorCode errorCode) {
        // Set error code.
        mErrorCode = errorCode;
        // Set error message.
        mMessage = errorCode.getMessage();
    }
}
