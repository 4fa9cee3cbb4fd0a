/*
 * On resume, schedules EmojiCompat loading on the main looper after a 500 ms delay, then passes
 * itself to the lifecycle's c method.
 */
package unnamed;

import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.Lifecycle;

public final class EmojiInitObserver implements LifecycleCallbackObserver {

    public final Lifecycle lifecycle;

    public EmojiInitObserver(EmojiCompatInitializer emojiCompatInitializer, Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onResume(Lifecycle2 lifecycleOwner) {
        AsyncHandlerFactory.create(Looper.getMainLooper()).postDelayed(new EmojiCompatInitializer.LoadEmojiCompatRunnable(), 500L);
        this.lifecycle.c(this);
    }
}
