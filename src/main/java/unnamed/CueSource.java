/*
 * Serves as a cue timeline with a single event at time 0, and also wraps a main-looper async
 * Handler. Which form backing holds depends on the constructor used. The no-argument constructor
 * stores a Handler, so only postDelayed2 and cancelCallback work. The list constructor stores an
 * unmodifiable cue list, so only getCues works. Using the other form's methods throws
 * ClassCastException.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public final class CueSource implements CueTimeline {
    public final Object backing;

    public CueSource() {
        this.backing = Handler.createAsync(Looper.getMainLooper());
    }

    public void postDelayed2(Runnable runnable, long delay) {
        ((Handler) this.backing).postDelayed(runnable, delay);
    }

    public void cancelCallback(Runnable runnable) {
        ((Handler) this.backing).removeCallbacks(runnable);
    }

    @Override
    public int getNextEventTimeIndex(long time) {
        // Before time 0 the next event is index 0; from 0 onward no later event exists, so -1.
        return time < 0 ? 0 : -1;
    }

    @Override
    public long getEventTime(int index) {
        dm.c(index == 0);
        return 0;
    }

    @Override
    public List getCues(long time) {
        // Cues apply from time 0 onward, so -5 yields an empty list and 0 yields the stored cues.
        return time >= 0 ? (List) this.backing : Collections.emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    public CueSource(ArrayList cues) {
        this.backing = Collections.unmodifiableList(cues);
    }
}
