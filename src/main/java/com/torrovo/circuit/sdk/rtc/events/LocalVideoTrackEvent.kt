package com.torrovo.circuit.sdk.rtc.events

import com.torrovo.circuit.sdk.core.eventbus.Event
import org.webrtc.VideoTrack

/**
 * Notification to subscribers that the local camera track has been acquired so that the
 * preview can be handled by presentation layer.
 *
 * @param track Acquired [VideoTrack] from camera
 * @param isScreenshare True if [track] is acquired during screensharing
 */
class LocalVideoTrackEvent(
    track: VideoTrack,
    isScreenshare: Boolean,
) : Event.Data2Event<VideoTrack, Boolean>(track, isScreenshare) {

    /**
     * Acquired [VideoTrack] from camera
     */
    val track: VideoTrack = data1

    /**
     * True if [track] is acquired during screensharing
     */
    val isScreenshare: Boolean = data2
}
