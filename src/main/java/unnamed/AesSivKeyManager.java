/*
 * Manages AES-SIV keys for the key registry: it supplies the key type URL, marks the material as
 * symmetric, parses serialized keys and key formats, and rejects any key or format whose size is
 * not 64 bytes. New keys come from the inner factory, which fills a builder with random bytes of
 * the requested length and resets the version before building. createKey does not check the size
 * itself, so a format that skipped validateKeyFormat yields a key that validateKey would later
 * reject.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

public final class AesSivKeyManager extends KeyManager {
    public AesSivKeyManager(Class cls, KeyManager.PrimitiveFactory[] factories) {
        super(cls, factories);
    }

    @Override
    public final KeyManager.KeyFactory<KeySizeFormat, AesSivKeyProto> keyFactory() {
        return new SivKeyFactory(KeySizeFormat.class);
    }

    @Override
    public final KeyData.KeyMaterialType keyMaterialType() {
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public final Serializable2 parseKey(ByteString byteString) throws InvalidProtocolBufferException {
        return AesSivKeyProto.parseFrom(byteString, com.google.crypto.tink.shaded.protobuf.j.a());
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesSivKey";
    }

    @Override
    public final void validateKey(Serializable2 serializable2) throws GeneralSecurityException {
        AesSivKeyProto sivKey = (AesSivKeyProto) serializable2;
        KeyValidators.validateVersion(sivKey.getVersion());
        if (sivKey.getKeyValue().size() != 64) {
            throw new InvalidKeyException("invalid key size: " + sivKey.getKeyValue().size() + ". Valid keys must have 64 bytes.");
        }
    }

    public class SivKeyFactory extends KeyManager.KeyFactory<KeySizeFormat, AesSivKeyProto> {
        public SivKeyFactory(Class cls) {
            super(cls);
        }

        @Override
        public final void validateKeyFormat(Serializable2 serializable2) throws GeneralSecurityException {
            KeySizeFormat keySizeFormat = (KeySizeFormat) serializable2;
            // Only exactly 64 passes; 0, 32 or 128 all throw InvalidAlgorithmParameterException,
            // the format-level counterpart of the InvalidKeyException thrown by validateKey.
            if (keySizeFormat.getKeySize() != 64) {
                throw new InvalidAlgorithmParameterException("invalid key size: " + keySizeFormat.getKeySize() + ". Valid keys must have 64 bytes.");
            }
        }

        @Override
        public final Serializable2 parseKeyFormat(ByteString byteString) throws InvalidProtocolBufferException {
            return KeySizeFormat.parseFrom(byteString, com.google.crypto.tink.shaded.protobuf.j.a());
        }

        @Override
        public final Object createKey(Serializable2 serializable2) throws GeneralSecurityException {
            KeySizeFormat keySizeFormat = (KeySizeFormat) serializable2;
            GeneratedMessageLite.a builder = AesSivKeyProto.newBuilder();
            // The key length comes straight from the format, so a format of 64 gives 64 random
            // bytes, the only length validateKey accepts.
            ByteString copyFrom = ByteString.copyFrom(RandomBytes.generate(keySizeFormat.getKeySize()));
            builder.l();
            AesSivKeyProto.setKeyValue((AesSivKeyProto) builder.c_3, copyFrom);
            AesSivKeyManager.this.getClass();
            builder.l();
            // The version is reset on the builder rather than taken from the format.
            AesSivKeyProto.resetVersion((AesSivKeyProto) builder.c_3);
            return (AesSivKeyProto) builder.j();
        }
    }
}
