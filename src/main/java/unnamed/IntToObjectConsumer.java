/*
 * Adapts an object consumer to an int consumer: each int goes through the IntFunction, and the
 * result is handed to the wrapped Consumer.
 */
package unnamed;

import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;

public final class IntToObjectConsumer implements IntConsumer {
    public final Consumer consumer;
    public final IntFunction mapper;

    public IntToObjectConsumer(Consumer consumer, IntFunction intFunction) {
        this.consumer = consumer;
        this.mapper = intFunction;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        this.consumer.accept(this.mapper.apply(i));
    }
}
