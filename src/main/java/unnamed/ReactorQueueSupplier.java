/*
 * Returns, on every get call, the result of a Reactor library call given a new QueueSource built
 * from a Queues field.
 */
package unnamed;

import java.util.function.Supplier;

import reactor.util.concurrent.Queues;

public final class ReactorQueueSupplier implements Supplier {

  @Override
  public final Object get() {
      return reactor.core.publisher.m.b(new QueueSource<>(Queues.a));
    }

}
