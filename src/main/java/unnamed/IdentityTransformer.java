/*
 * Transformer that returns the same message instance it receives, unchanged.
 */
package unnamed;

public final class IdentityTransformer implements Transformer {
    @Override
    public final Message apply(Message message) {
        return message;
    }
}
