package net.mirivio.protobuf.rtc;

/**
 * The state of a question asked in a session as the server names it. The app reads no value of it, so none is listed: an unknown name reads as null.
 */
public enum QuestionState {
}
