/*
 * When run, this Runnable reaches the player through the dispatcher's listener and passes the
 * stored format and callback to player.q.M. The getClass calls act as null checks: they throw
 * NullPointerException if the dispatcher or the player is null.
 */
package unnamed;

public final class ForwardTask implements Runnable {
    public final ListenerDispatcher session;
    public final com.google.android.exoplayer2.l format;
    public final TrackGroupKey callback;

    public ForwardTask(ListenerDispatcher session, com.google.android.exoplayer2.l format, TrackGroupKey callback) {
        this.session = session;
        this.format = format;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ListenerDispatcher session = this.session;
        session.getClass();
        int sdkInt = AndroidVersion.SDK_INT;
        com.google.android.exoplayer2.i player = session.listener.outer;
        player.getClass();
        player.q.M(this.format, this.callback);
    }
}
