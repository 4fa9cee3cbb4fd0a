/*
 * Creates a Key2 primitive from a serialized key message, using the message's raw key bytes and
 * the IV size from its parameters.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class ProtoKeyFactory extends KeyManager.PrimitiveCreator<KeyProto, KeyProto2> {
    @Override
    public final Object create(Serializable2 serializable) throws GeneralSecurityException {
        // Any other message type throws ClassCastException.
        KeyProto2 keyProto = (KeyProto2) serializable;
        Object object = Key2.MODE;
        byte[] byteArray = keyProto.getKeyValue().toByteArray();
        int t = keyProto.getParams().getIvSize();
        return new Key2(t, byteArray);
    }

    public ProtoKeyFactory(Class cls) {
        super(cls);
    }
}
