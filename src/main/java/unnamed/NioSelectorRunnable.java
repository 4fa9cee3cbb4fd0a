/*
 * Runs the selection loop while NioSelector.running is set. Each pass waits up to 1000 ms, runs an
 * IdleCheck over idleTasks when no key was selected, then handles ready keys unless running was
 * cleared meanwhile. An IOException is logged, and a closed selector only leads to a recheck of
 * running.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.ClosedSelectorException;

public final class NioSelectorRunnable implements Runnable {
  @Override
  public final void run() {
    while (NioSelector.running) {
      try {
        int count = NioSelector.selector.select(1000L);
        if (count == 0) {
          NioSelector.idleTasks.forEach(new IdleCheck());
        }

        if (NioSelector.running) {
          NioSelector.processReadyKeys();
        }
      } catch (IOException e) {
        NioSelector.log.error("A selection operation failed", e);
      } catch (ClosedSelectorException e) {
        // Ignore but check if we should continue anyway.
      }
    }

    NioSelector.log.debug("dnsjava NIO selector thread stopped");
  }
}
