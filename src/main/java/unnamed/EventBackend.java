/*
 * Contract for sending a batch of events and for decorating one event record.
 */
package unnamed;

public interface EventBackend {
  com.google.android.datatransport.runtime.backends.a send(EventBatch eventBatch);

  EventRecord decorate(EventRecord eventRecord);
}
