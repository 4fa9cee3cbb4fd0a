/*
 * On run, hands the stored event to the player reached through holder.listener.this$0 by calling
 * its k.e with 25 and a GetPreferredCameraNameTask built around the event.
 */
package unnamed;

public final class PlaybackEventRunnable implements Runnable {
    public final ListenerHolder holder;
    public final PlaybackEvent event;

    public PlaybackEventRunnable(final ListenerHolder holder, final PlaybackEvent event) {
        this.holder = holder;
        this.event = event;
    }

    @Override
    public final void run() {
        final ListenerHolder holder = this.holder;
        final int sdkInt = AndroidVersion.SDK_INT;
        final com.google.android.exoplayer2.i player = holder.listener.this$0;
        player.k.e(25, new GetPreferredCameraNameTask(this.event));
    }
}
