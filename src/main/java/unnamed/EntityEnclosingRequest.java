/*
 * Outgoing request that carries a message body and an expect-continue flag.
 */
package unnamed;

public interface EntityEnclosingRequest extends OutgoingRequest {
    boolean expectContinue();

    MessageBody getEntity();

    void setEntity(MessageBody entity);
}
