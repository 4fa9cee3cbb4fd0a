package net.mirivio.protobuf.rtc;

/**
 * The kind of a session participant as the server names it. The app reads no value of it, so none is listed: an unknown name reads as null.
 */
public enum RTCParticipantType {
}
