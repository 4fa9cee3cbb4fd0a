/*
 * Protobuf-lite message holding one int key size as field 1, built on the shaded Tink protobuf
 * runtime. A default instance is created and registered when the class loads, and builders and
 * parsing start from it. The runtime calls l with a MethodToInvoke to get new instances, builders,
 * layout info, the default instance, or a lazily created shared parser.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeySizeFormat extends GeneratedMessageLite<KeySizeFormat, KeySizeFormat.Builder> implements LiteMessageView {
    private static final KeySizeFormat DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    /**
     * Created on the first GET_PARSER request; volatile so threads reading it outside the lock see
     * the fully built parser.
     */
    private static volatile MessageParser<KeySizeFormat> PARSER;
    private int keySize_;

    public static final class Builder extends GeneratedMessageLite.Builder<KeySizeFormat, Builder> implements LiteMessageView {
        public Builder() {
            super(KeySizeFormat.getDefaultInstance());
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }

    public static KeySizeFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.k();
    }

    /**
     * Uses DEFAULT_INSTANCE as the prototype; malformed bytes raise
     * InvalidProtocolBufferException.
     */
    public static KeySizeFormat parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    @Override // com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite
    public final Object l(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new KeySizeFormat();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Gives the runtime keySize_ as the backing field for the message's single field.
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"keySize_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser<KeySizeFormat> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking: PARSER is read again under the class lock, so two
                    // threads racing here end up sharing one parser.
                    synchronized (KeySizeFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.b<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized (1), and the matching set request is
                // ignored by returning null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs at class load, before any builder or parse call can reach DEFAULT_INSTANCE.
        KeySizeFormat keySizeFormat = new KeySizeFormat();
        DEFAULT_INSTANCE = keySizeFormat;
        GeneratedMessageLite.registerDefaultInstance(KeySizeFormat.class, keySizeFormat);
    }

    public static void setDefaultKeySize(KeySizeFormat keySizeFormat) {
        // Writes 64 straight into the given message, bypassing the builder.
        keySizeFormat.keySize_ = 64;
    }
}
