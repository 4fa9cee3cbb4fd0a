/*
 * Runnable that reaches the player through the source's component listener and passes its stored
 * listener to the player's q.o call.
 */
package unnamed;

/** Forwards an event to the player's collector on the player thread. */
public final class PlayerEventTask implements Runnable {
    public final PlayerEventSource source;

    @Override
    public final void run() {
        PlayerEventSource source = this.source;
        int sdkInt = PlatformInfo.SDK_INT;
        com.google.android.exoplayer2.i player = source.componentListener.this$0;
        player.q.o(this.listener);
    }

    public PlayerEventTask(PlayerEventSource source, PlayerListener listener) {
        this.source = source;
        this.listener = listener;
    }

    /**
     * Fixed in the constructor and handed over each time the task runs.
     */
    public final PlayerListener listener;


}
