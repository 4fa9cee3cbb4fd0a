/*
 * Runnable that does one of two jobs, chosen by the constructor. Kind 0 passes its string and
 * Boolean.FALSE to c on a crashlytics object. Kind 1 writes its byte array through the b field of
 * an RTSP sender.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;

public final class TaskRunnable2 implements Runnable {
    /**
     * 0 from the crashlytics constructor, 1 from the RTSP constructor; run treats any value other
     * than 0 like 1.
     */
    public final int kind;
    public final Object target;
    /**
     * Holds a String for kind 0 and a byte[] for kind 1; run casts it to match.
     */
    public final Serializable argument;

    public TaskRunnable2(com.google.android.exoplayer2.source.rtsp.g.e sender, byte[] bytes, ImmutableList list) {
        this.kind = 1;
        this.target = sender;
        this.argument = bytes;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((com.google.firebase.crashlytics.internal.common.b) this.target).c((String) this.argument, Boolean.FALSE);
                break;
            default:
                com.google.android.exoplayer2.source.rtsp.g.e sender = (com.google.android.exoplayer2.source.rtsp.g.e) this.target;
                byte[] bytes = (byte[]) this.argument;
                // Write errors are caught here, so a failed send does not propagate out of run.
                try {
                    sender.b.write(bytes);
                } catch (Exception exception) {
                    if (!sender.this$0.k) {
                        com.google.android.exoplayer2.source.rtsp.d.b listener = sender.this$0.b;
                    }
                }
                break;
        }
    }

    public TaskRunnable2(com.google.firebase.crashlytics.internal.common.b target, String argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }
}
