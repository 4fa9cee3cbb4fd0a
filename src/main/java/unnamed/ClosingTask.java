/*
 * Shuts down client commands: drops the pending ones, fails each in-flight one with an
 * EOFException through ExceptionForwarder, then empties the in-flight map.
 */
package unnamed;

import java.io.EOFException;
import java.util.concurrent.ConcurrentHashMap;

public final class ClosingTask implements Runnable
{

    @Override
    public void run()
    {
        ClientState.pendingCommands.clear();
        final EOFException e = new EOFException("Client is closing");
        final ConcurrentHashMap commands = ClientState.inFlightCommands;
        // Failing before clearing means every entry still in the map at this point receives the
        // exception.
        commands.forEach(new ExceptionForwarder(e));
        commands.clear();
    }
}
