package com.torrovo.circuit.sdk.core.location;

import android.location.Location;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A data class with custom {@link Keep keep rules} that defines a geoposition data structure.
 */
@Keep
public final class Geoposition {
    /**
     * The timestamp of this position.
     */
    @SerializedName("timestamp")
    private long mTimestamp;

    /**
     * The geoposition coordinates.
     */
    @SerializedName("coords")
    private Coordinates mCoordinates;

    /**
     * Empty constructor needed for deserialization adapter.
     */
    public Geoposition() {}

    /**
     * Creates a new `Geoposition` object from the specified {@link Location}.
     *
     * @param location The location update.
     */
    public Geoposition(Location location) {
        // The location must not be null. getTime() is in milliseconds since the epoch, so the
        // timestamp keeps that unit.
        mCoordinates = new Coordinates(location);
        mTimestamp = location.getTime();
    }

    /**
     * A data class with custom {@link Keep keep rules} that casts geoposition coordinates from an Android location update into a data object.
     */
    @Keep
    public static final class Coordinates {

        /**
         * The fixed accuracy value reported whenever the location has an accuracy.
         */
        private static final float ACCURACY_THRESHOLD = 1000;

        /**
         * The latitude of the position.
         */
        @SerializedName("latitude")
        private double mLatitude;

        /**
         * The longitude of the position.
         */
        @SerializedName("longitude")
        private double mLongitude;

        /**
         * The altitude of the position.
         */
        @SerializedName("altitude")
        private double mAltitude;

        /**
         * The accuracy of the latitude and longitude coordinates.
         */
        @SerializedName("accuracy")
        private float mAccuracy;

        /**
         * The accuracy of the altitude coordinate.
         */
        @SerializedName("altitudeAccuracy")
        private long mAltitudeAccuracy;

        /**
         * The heading denotes the direction of travel of the end user's device in degrees, where `0` represents true north.
         */
        @SerializedName("heading")
        private double mHeading;

        /**
         * The speed denotes the magnitude of the horizontal component of the end user's device current velocity in meters per second.
         */
        @SerializedName("speed")
        private double mSpeed;

        /**
         * Empty constructor needed for deserialization adapter.
         */
        public Coordinates() {}

        /**
         * Creates a new {@link Coordinates} object from the specified {@link Location}.
         *
         * @param location The location update.
         */
        public Coordinates(Location location) {
            // Any field whose has-check fails keeps its default of 0. The result cannot tell a
            // missing altitude or speed from a real zero.
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();

            if(location.hasAltitude()) {
                mAltitude = location.getAltitude();
            }

            if(location.hasAccuracy()) {
                // The reported accuracy is either 0, when the location has no accuracy, or 1000.
                // The location's own accuracy value is not copied.
                mAccuracy = ACCURACY_THRESHOLD;
            }

            if(location.hasSpeed()) {
                mSpeed = location.getSpeed();
            }
        }
    }
}
