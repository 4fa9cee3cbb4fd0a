package net.mirivio.protobuf.common;

/**
 * The type of a setting's value as the server names it. The app reads no value of it, so none is
 * listed: an unknown name reads as null.
 */
public enum DataType {
}
