/*
 * Implements three unrelated callback interfaces, one method each. The codec scorer ranks codecs
 * by name. The task continuation ignores its task and always yields 403. The listener callback
 * only calls getClass on its argument, so a null argument throws.
 */
package unnamed;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class CodecSelectionHelper implements Bundler.Listener, Continuation, MediaCodecUtil.f {
    @Override
    public final int a(Object obj) {
        // Prefers the software codecs whose names start with "OMX.google".
        return ((com.google.android.exoplayer2.mediacodec.d) obj).a_4.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public final Object then(Task task) {
        return 403;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }
}
