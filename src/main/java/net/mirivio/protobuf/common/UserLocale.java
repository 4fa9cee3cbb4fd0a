package net.mirivio.protobuf.common;

/**
 * A user's locale as the server names it. The app reads no value of it, so none is listed: an
 * unknown name reads as null.
 */
public enum UserLocale {
}
