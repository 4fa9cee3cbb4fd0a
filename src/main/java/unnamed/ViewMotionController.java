/*
 * Base for controllers that animate a view: the constructor reads an interpolator and three
 * durations from the view's theme attributes, passing PathInterpolator(0, 0, 0, 1) and 300, 150
 * and 100 as the defaults.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

public abstract class ViewMotionController<V extends View> {
    public AnimationHelper animationHelper;
    public final TimeInterpolator interpolator;
    public final int mediumDuration;
    public final int shortDuration3;
    public final int shortDuration2;
    public final V view;

    /**
     * Values are resolved once from the view's context here and kept in final fields, so later
     * theme changes don't reach them; animationHelper is left unset.
     */
    public ViewMotionController(V v) {
        this.view = v;
        Context context = v.getContext();
        this.interpolator = ThemeMotion.resolveInterpolator(context, AttrIds.motionEasingStandardDecelerateInterpolator, new PathInterpolator(0.0f, 0.0f, 0.0f, 1.0f));
        this.mediumDuration = ThemeMotion.resolveDuration(context, AttrIds.motionDurationMedium2, 300);
        this.shortDuration3 = ThemeMotion.resolveDuration(context, AttrIds.motionDurationShort3, 150);
        this.shortDuration2 = ThemeMotion.resolveDuration(context, AttrIds.motionDurationShort2, 100);
    }
}
