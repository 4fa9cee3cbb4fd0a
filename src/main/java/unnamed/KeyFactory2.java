/*
 * Builds a primitive by copying the key message's key value bytes into a ByteKeyPrimitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyFactory2 extends KeyTypeHandler.PrimitiveBuilder<KeyPrimitive, KeyMessage> {
    public KeyFactory2(Class cls) {
        super(cls);
    }

    @Override
    public final Object getPrimitive(ProtoMessage message) throws GeneralSecurityException {
        // If the message is not a KeyMessage, this cast throws ClassCastException.
        KeyMessage keyMessage = (KeyMessage) message;
        return new ByteKeyPrimitive(keyMessage.getKeyValue().toByteArray());
    }
}
