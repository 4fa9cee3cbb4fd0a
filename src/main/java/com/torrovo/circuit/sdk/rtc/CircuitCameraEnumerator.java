package com.torrovo.circuit.sdk.rtc;

import android.content.Context;

import org.webrtc.Camera2Capturer;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;

/**
 * Class responsible for providing the camera enumerator used by Camera2Capturer.
 */
public class CircuitCameraEnumerator extends Camera2Enumerator implements CameraEnumerator {

    /**
     * When true, a front-facing camera is chosen over list order. When false, the first listed
     * device is chosen.
     */
    private static final boolean PREFER_FRONT_CAMERA = true;
    private final Context mContext;

    public CircuitCameraEnumerator(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Camera2Capturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera2Capturer(mContext, deviceName, eventsHandler);
    }

    /**
     * Returns the preferred camera name by default Front Camera name or first available camera
     */
    public String getPreferredCameraName() {
        // Null is returned only when no camera is listed, so callers must handle that case.
        String[] deviceNames = getDeviceNames();

        // First, attempt to find a front facing device.
        if(PREFER_FRONT_CAMERA) {
            // If several cameras face front, the first one in list order is chosen.
            for(String deviceName : deviceNames) {
                if(isFrontFacing(deviceName)) {
                    return deviceName;
                }
            }
        }

        // Otherwise return first available device.
        if(deviceNames.length > 0) {
            return deviceNames[0];
        }

        // Or else return null.
        return null;
    }
}
