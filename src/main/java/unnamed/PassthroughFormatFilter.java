/*
 * Condition that accepts or rejects an audio Format and is evaluated while holding renderer.lock.
 * Formats pass outright when the channel constraint is off, the renderer is unconstrained, or
 * format.Z is at most 2. Beyond that, the decision turns on whether format.v is one of the four
 * listed MIME types, on the platform SDK level and on the renderer's offload state.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class PassthroughFormatFilter implements Condition {
    public final AudioRenderer owner;

    public PassthroughFormatFilter(AudioRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final boolean apply(Object item) {
        AudioRenderer renderer = this.owner;
        Format format = (Format) item;
        synchronized (renderer.lock) {
            // Only formats with more than two channels are checked when the constraint is active.
            if (!renderer.parameters.constrainChannelCount || renderer.unconstrained || format.Z <= 2) {
                return true;
            }

            String mimeType = format.v;
            boolean isDolbyFormat = false;
            if (mimeType != null) {
                switch (mimeType) {
                    case "audio/eac3-joc":
                    case "audio/ac3":
                    case "audio/ac4":
                    case "audio/eac3":
                        isDolbyFormat = true;
                        break;
                    default:
                        break;
                }
            }

            // For the four listed types, an SDK below 32, or offload state that is null or
            // unsupported, accepts the format.
            if (isDolbyFormat) {
                if (Platform.sdkInt < 32) {
                    return true;
                }

                AudioRenderer.AudioOffloadState state = renderer.offloadState;
                if (state == null || !state.supported) {
                    return true;
                }
            }

            // From SDK 32, remaining formats pass only if offload state exists and is supported,
            // its delegate is available and enabled, and canHandle accepts the format with the
            // renderer's attributes.
            if (Platform.sdkInt >= 32) {
                AudioRenderer.AudioOffloadState state = renderer.offloadState;
                return state != null && state.supported && state.delegate.isAvailable()
                        && renderer.offloadState.delegate.isEnabled()
                        && renderer.offloadState.canHandle(format, renderer.attributes);
            }

            // Below SDK 32, a format outside the listed types that got this far is rejected.
            return false;
        }
    }
}
