/*
 * Runnable that performs one of two deferred calls chosen by type. Type 0 forwards first and
 * second to a call on the player reached through a PlaybackHolder target. Any other type wraps
 * first and second in a DispatchTask and submits it to the target dispatcher's executor. The casts
 * throw ClassCastException if the arguments do not match the type.
 */
package unnamed;

public final class DispatchRunnable3 implements Runnable {

    public final  int type;
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchRunnable3(Object target, int type, Object first, Object second) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        Object first = this.first;
        Object second = this.second;
        Object target = this.target;
        switch (type) {
            case 0:
                PlaybackHolder ref = (PlaybackHolder) target;
                // The getClass calls act as null checks on the holder and the player.
                ref.getClass();
                int sdkInt = ThreadUtil.SDK_INT;
                com.google.android.exoplayer2.i player = ref.listener.this$0;
                player.getClass();
                player.q.B((com.google.android.exoplayer2.l) first, (DecoderEvaluation) second);
                break;
            default:
                DispatchExecutor dispatcher = (DispatchExecutor) target;
                Object extractor = (DispatchQueue.Entry) second;
                Runnable runnable = (Runnable) first;
                // first must be a Runnable and second a DispatchQueue.Entry.
                dispatcher.executor.execute(new DispatchTask(runnable, extractor));
                break;
        }
    }
}
