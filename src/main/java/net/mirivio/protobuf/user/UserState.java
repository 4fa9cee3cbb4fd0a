package net.mirivio.protobuf.user;

/**
 * The state of a user account as the server names it. The app reads no value of it, so none is listed: an unknown name reads as null.
 */
public enum UserState {
}
