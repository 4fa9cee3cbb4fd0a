/*
 * Singly linked FIFO of DataHolder items chained through next; head and tail are null together
 * when the queue is empty.
 */
package unnamed;

/** Linked queue of {@link DataHolder} items; adding and polling are synchronized. */
@Deprecated
public final class LinkedQueue {

  public Object head;
  public Object tail;

  public synchronized void add(final DataHolder dataHolder) {
    if (tail != null) {
      ((DataHolder) tail).next = dataHolder;
      tail = dataHolder;
    } else if (head != null) {
      // A head without a tail breaks the invariant and is reported rather than repaired.
      throw new IllegalStateException("Head present, but no tail");
    } else {
      head = tail = dataHolder;
    }
    // Wakes threads waiting on this queue's monitor.
    notifyAll();
  }

  public synchronized DataHolder poll() {
    DataHolder result = (DataHolder) head;
    if (result != null) {
      head = result.next;
      // Clearing tail when the last item leaves keeps add from linking onto a removed holder.
      if (head == null) {
        tail = null;
      }
    }
    return result;
  }

  public void clear() {
    head = null;
    tail = null;
  }
}
