/*
 * A Runnable that clears the playlist builder's q flag and then calls its b method with the stored
 * URI.
 */
package unnamed;

import android.net.Uri;

public final class DeferredPlaylistLoad implements Runnable {
  public final com.google.android.exoplayer2.source.hls.playlist.a.b playlistBuilder;
  public final Uri uri;

  public DeferredPlaylistLoad(
      com.google.android.exoplayer2.source.hls.playlist.a.b playlistBuilder,
      Uri uri) {
    this.playlistBuilder = playlistBuilder;
    this.uri = uri;
  }

  @Override
  public void run() {
    // The flag is cleared before b runs, so b sees it as false.
    playlistBuilder.q = false;
    playlistBuilder.b(uri);
  }
}
