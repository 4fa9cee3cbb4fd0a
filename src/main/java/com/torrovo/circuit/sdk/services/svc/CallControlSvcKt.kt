@file:JvmName("CallControlSvcKt")

package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import net.mirivio.protobuf.call.MediaType
import net.mirivio.protobuf.call.MediaTypes

/**
 * Starts a conference call. Conference call progress events (such as ringing) will be communicated via an
 * observers.
 *
 * @param conversationId conversation identifier of an individual user or group chat
 */
fun CallControlSvc.startConferenceInRegion(
        conversationId: String,
        region: String?,
        mediaType: MediaType = MediaTypes.audioType()
): CompletableJsCall {
    // Wraps region in CallOptions and reorders arguments: the member takes the media type before
    // the options. A null region becomes a null desiredRegion.
    return startConferenceInRegion(conversationId, mediaType,
            CallControlSvc.CallOptions(desiredRegion = region)
    )
}
