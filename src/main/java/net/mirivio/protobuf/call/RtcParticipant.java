package net.mirivio.protobuf.call;

import java.io.Serializable;

/**
 * A participant of a call as the server sends it; the app passes it back to the server whole.
 */
public final class RtcParticipant implements Serializable {
}
