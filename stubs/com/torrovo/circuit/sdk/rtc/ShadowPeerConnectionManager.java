// Stand-in, not part of the app: replaces the WebRTC media layer (the org.webrtc natives, which have
// no build for this machine) under Robolectric. With the stand-in engine no peer connection is ever
// made, so there is no local audio track, which the app counts as enabled.
package com.torrovo.circuit.sdk.rtc;

import android.content.Context;

import com.torrovo.circuit.sdk.core.eventbus.EventBus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PeerConnectionManager.class, isInAndroidSdk = false)
public class ShadowPeerConnectionManager {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * The empty body means that the constructor's own code never runs, and all three arguments are
     * ignored.
     */
    @Implementation
    protected void __constructor__(EventBus eventBus, Context context, boolean isDebug) {
    }

    @Implementation
    protected boolean isLocalAudioTrackEnabled() {
        return true;
    }
}
