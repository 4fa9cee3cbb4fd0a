package net.mirivio.protobuf.rtc;

/**
 * A call's progress step as the server names it. The app reads no value of it, so none is listed: an unknown name reads as null.
 */
public enum RTCProgressType {
}
