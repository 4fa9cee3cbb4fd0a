/*
 * Runnable that, for each index below count, applies names[i] to views[i] and targetNames[i] to
 * targetViews[i] through ct7.d.m.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewTransitionNamer implements Runnable {
    public final int count;
    public final ArrayList views;
    public final ArrayList names;
    public final ArrayList targetViews;
    public final ArrayList targetNames;

    public ViewTransitionNamer(int count, ArrayList views, ArrayList names, ArrayList targetViews, ArrayList targetNames) {
        this.count = count;
        this.views = views;
        this.names = names;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }

    @Override
    public final void run() {
        // All four lists must hold at least count entries, or get throws IndexOutOfBoundsException
        // partway through. By then earlier indexes have already been applied.
        for (int i = 0; i < this.count; i++) {
            View view = (View) this.views.get(i);
            String name = (String) this.names.get(i);
            WeakHashMap<View, yt7> weakHashMap = ct7.a;
            ct7.d.m(view, name);
            ct7.d.m((View) this.targetViews.get(i), (String) this.targetNames.get(i));
        }
    }
}
