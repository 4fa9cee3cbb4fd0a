/*
 * Protobuf-lite message with one integer field, the IV size, as field 1. The generated runtime
 * works with it through l, which creates instances and builders, describes the field layout and
 * returns the shared default instance or a lazily built parser. The default instance is created at
 * class load and shared by all callers.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

/**
 * Initialization parameters used for streaming encryption/decryption primitives.
 */
public final class StreamingIvParams extends GeneratedMessageLite<StreamingIvParams, StreamingIvParams.Builder> implements StreamingIvParamsOrBuilder {
  public static final int IV_SIZE_FIELD_NUMBER = 1;
  /**
   * Starts at 0. Its name is listed in BUILD_MESSAGE_INFO, and that string must match this field
   * name exactly.
   */
  private int ivSize_;

  /**
   * The size of the initialization vector.
   *
   * @return The ivSize.
   */
  public final int getIvSize() {
    return ivSize_;
  }

  /**
   * Builder for {@link StreamingIvParams}.
   */
  public static final class Builder extends
      GeneratedMessageLite.a<
        StreamingIvParams, Builder> implements
      StreamingIvParamsOrBuilder {
    public Builder(GeneratedMessageLite lite) {
      super(lite);
    }
  }

  @Override
  public final Object l(
      GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Fresh message whose ivSize_ is 0.
        return new StreamingIvParams();
      }
      case NEW_BUILDER: {
        // New builders start from the shared default instance.
        return new Builder(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
          // Renaming ivSize_ without changing this string would break the field description.
          Object[] objects = new Object[] {
            "ivSize_",
          };
          return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation: the volatile PARSER is read once without the lock, then read
        // again under the class lock, so racing threads end up with one parser.
        Parser<StreamingIvParams> parser = PARSER;
        if (parser == null) {
          synchronized (StreamingIvParams.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.b<>();
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Reports the message as always initialized.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        // Nothing is stored, because the initialized state is constant.
        return null;
      }
      default:
        // Any request not handled above fails at once.
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Must be declared before the static block that passes it on, because static initializers run in
   * the order they appear.
   */
  private static final StreamingIvParams DEFAULT_INSTANCE = new StreamingIvParams();
  static {
    GeneratedMessageLite.r(
        StreamingIvParams.class, DEFAULT_INSTANCE);
  }

  public static StreamingIvParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Volatile, so the unlocked read in GET_PARSER sees a fully constructed parser.
   */
  private static volatile Parser<StreamingIvParams> PARSER;

}
