/*
 * Builds a composite source of message schema info that asks a generated factory first and then a
 * descriptor factory found through reflection. When the descriptor class is missing or its
 * getInstance call fails, NO_FACTORY takes its place and supports nothing, so only the generated
 * factory can answer.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class z94 {

    public static final MessageInfoSource NO_FACTORY = new MessageInfoSource() {
        @Override
        public boolean isSupported(Class<?> messageType) {
            return false;
        }

        @Override
        public MessageSchemaInfo messageInfoFor(Class<?> messageType) {
            // Not reached through CompositeFactory, which calls messageInfoFor only after
            // isSupported has returned true.
            throw new IllegalStateException("This should never be called.");
        }
    };

    public final CompositeFactory composite;

    public z94() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        MessageInfoSource dynamicFactory;

        //noinspection TryWithIdenticalCatches
        try {

            dynamicFactory =
                    (MessageInfoSource) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance").invoke(null);

        } catch (ClassNotFoundException e) {
            dynamicFactory = NO_FACTORY;
        } catch (Exception e) {
            dynamicFactory = NO_FACTORY;
        }

        CompositeFactory factory = new CompositeFactory();
        // Order matters: for a type that both factories support, the generated factory's info is
        // used.
        factory.factories = new MessageInfoSource[]{GeneratedInfoFactory.INSTANCE, dynamicFactory};
        // Static read; the value itself is not used.
        Charset utf8 = androidx.datastore.preferences.protobuf.o.a;
        composite = factory;
    }

    public static final class CompositeFactory implements MessageInfoSource {
        /**
         * Set once by the constructor above, and searched in array order.
         */
        public MessageInfoSource[] factories;

        @Override
        public boolean isSupported(Class<?> messageType) {
            for (MessageInfoSource factory : factories) {
                if (factory.isSupported(messageType)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public MessageSchemaInfo messageInfoFor(Class<?> messageType) {
            for (MessageInfoSource factory : factories) {
                if (factory.isSupported(messageType)) {
                    return factory.messageInfoFor(messageType);
                }
            }
            // Reached when no factory supports the type, for example for any type the generated
            // factory declines while the descriptor factory is absent.
            throw new UnsupportedOperationException(
                    "No factory is available for message type: " + messageType.getName());
        }
    }
}
