package net.mirivio.protobuf.rtc;

/**
 * Why a session's recording started or stopped, as the server names it. The app reads no value of it, so none is listed: an unknown name reads as null.
 */
public enum RecordingTriggerReason {
}
