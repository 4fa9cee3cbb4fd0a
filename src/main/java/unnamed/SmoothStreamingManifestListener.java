/*
 * Deprecated source listener that is notified of a media presentation and of a Smooth Streaming
 * manifest.
 */
package unnamed;

@Deprecated
public interface SmoothStreamingManifestListener extends SourceListener {
    void onMediaPresentation(MediaPresentation mediaPresentation);

    void onManifest(com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest manifest);
}
