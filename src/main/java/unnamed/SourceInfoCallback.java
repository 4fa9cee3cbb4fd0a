/*
 * Implements com.google.android.exoplayer2.source.h.c by ignoring both callback arguments and
 * calling h(22) on the object reached through the player's e.p fields.
 */
package unnamed;

public final class SourceInfoCallback implements com.google.android.exoplayer2.source.h.c {

    public final com.google.android.exoplayer2.q player;

    public SourceInfoCallback(com.google.android.exoplayer2.q player) {
        super();
        this.player = player;
    }

    @Override
    public final void a(final com.google.android.exoplayer2.source.a source, final com.google.android.exoplayer2.c0 timeline) {
        this.player.e.p.h(22);
    }
}
