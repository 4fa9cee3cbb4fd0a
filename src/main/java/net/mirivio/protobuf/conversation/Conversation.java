package net.mirivio.protobuf.conversation;

/**
 * A conversation as the server describes it; the app reads only its type.
 */
public final class Conversation {

  /**
   * The kind of a conversation as the server names it. The app reads no value of it, so none is
   * listed: an unknown name reads as null.
   */
  public enum ConversationType {
  }
}
