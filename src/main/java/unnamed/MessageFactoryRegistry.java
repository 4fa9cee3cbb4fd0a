/*
 * Builds a composite MessageInfoFactory for protobuf message types. The generated-message factory
 * comes first, followed by a descriptor-based factory loaded by reflection, or, if that load
 * fails, a factory that supports nothing. The composite asks its factories in array order, and the
 * first that supports a type answers for it.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class MessageFactoryRegistry {
    public final CompositeMessageInfoFactory factory;

    public MessageFactoryRegistry() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MessageInfoFactory descriptorFactory;
        try {
            // Loading by name and calling the static getInstance keeps the descriptor factory
            // optional at run time.
            Class<?> cls = Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory");
            descriptorFactory = (MessageInfoFactory) cls.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception unused) {
            MessageInfoFactory fallbackFactory = emptyFactory;
            descriptorFactory = fallbackFactory;
        }
        // The order matters: a type supported by both factories is always resolved by
        // GeneratedMessageInfoFactory.
        MessageInfoFactory[] factories = {GeneratedMessageInfoFactory.INSTANCE, descriptorFactory};
        CompositeMessageInfoFactory compositeMessageInfoFactory = new CompositeMessageInfoFactory();
        compositeMessageInfoFactory.factories = factories;
        Charset charset = com.google.crypto.tink.shaded.protobuf.Internal.a_4;
        this.factory = compositeMessageInfoFactory;
    }

    /**
     * Because isSupported always returns false, the composite never reaches this factory's
     * messageInfoFor.
     */
    public static final MessageInfoFactory emptyFactory = new MessageInfoFactory() {
        @Override
        public final boolean isSupported(Class<?> cls) {
            return false;
        }

        @Override
        public final MessageInfo messageInfoFor(Class<?> cls) {
            throw new IllegalStateException("This should never be called.");
        }
    };

    public static final class CompositeMessageInfoFactory implements MessageInfoFactory {
        /**
         * The array is assigned after construction and must be set before either method is called.
         */
        public MessageInfoFactory[] factories;

        @Override
        public final boolean isSupported(Class<?> messageType) {
            // Returns true as soon as any factory supports the type, and false for an empty array.
            for (MessageInfoFactory messageInfoFactory : this.factories) {
                if (messageInfoFactory.isSupported(messageType)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final MessageInfo messageInfoFor(Class<?> cls) {
            // This uses the same order as isSupported, so the factory that reports support is the
            // one that answers.
            for (MessageInfoFactory messageInfoFactory : this.factories) {
                if (messageInfoFactory.isSupported(cls)) {
                    return messageInfoFactory.messageInfoFor(cls);
                }
            }
            // Reached only when no factory supports the type, with the class name in the message.
            throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
        }
    }
}
