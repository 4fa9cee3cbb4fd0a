package net.mirivio.protobuf.rtc;

/**
 * The stage state of a session's question as the server names it. The app reads no value of it, so none is listed: an unknown name reads as null.
 */
public enum StageState {
}
