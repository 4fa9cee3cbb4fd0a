package net.mirivio.protobuf.rtc;

/**
 * A session participant's call state as the server names it. The app reads no value of it, so none is listed: an unknown name reads as null.
 */
public enum RTCParticipantCallState {
}
