/*
 * Protobuf-lite message holding one int field, the IV size, at field number 1. A static block
 * creates and registers the single default instance. The method l answers the runtime's requests
 * by operation: new instances, builders seeded from the default, schema info naming the ivSize_
 * field, the default instance itself, and a parser created once on first request.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class IvSizeParams
        extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite<IvSizeParams, IvSizeParams.Builder> implements LiteMessageOrBuilder {
    private static final IvSizeParams DEFAULT_INSTANCE;
    public static final int IV_SIZE_FIELD_NUMBER = 1;
    private static volatile MessageParser<IvSizeParams> PARSER;
    private int ivSize_;

    static {
        IvSizeParams ivSizeParams = new IvSizeParams();
        DEFAULT_INSTANCE = ivSizeParams;
        GeneratedMessageLite.registerDefaultInstance(IvSizeParams.class, ivSizeParams);
    }

    public static IvSizeParams getDefault() {
        return DEFAULT_INSTANCE;
    }

    public final int getIvSize() {
        return ivSize_;
    }

    public static final class Builder extends GeneratedMessageLite.a<IvSizeParams, Builder> implements LiteMessageOrBuilder {
        public Builder(GeneratedMessageLite generatedMessageLite) {
            super(generatedMessageLite);
        }
    }

    @Override
    public final Object l(GeneratedMessageLite.MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new IvSizeParams();
            case NEW_BUILDER:
                return new Builder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"ivSize_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked creation: the volatile field is read again under the class lock,
                // so concurrent first calls share one parser.
                MessageParser<IvSizeParams> parser = PARSER;
                if (parser == null) {
                    synchronized (IvSizeParams.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.b<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, and a request to set that memo is
                // ignored.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any other operation is unsupported.
                throw new UnsupportedOperationException();
        }
    }
}
