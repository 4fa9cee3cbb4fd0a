package unnamed;

import android.graphics.RectF;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * Wheel scroll listener that scales the crop image.
 */
public final class WheelScrollListener implements HorizontalProgressWheelView.a
{

    public final UCropActivity activity;


    public WheelScrollListener(UCropActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Wraps the image back into the crop bounds.
     */
    @Override
    public final void a()
    {
        activity.y.setImageToWrapCropBounds(true);
    }

    /**
     * Scales the image around the centre of the crop rectangle.
     *
     * @param delta     the scroll amount; positive values zoom in, others zoom out
     */
    @Override
    public final void b(float delta)
    {
        if (delta > 0)
        {
            GestureCropImageView cropView = activity.y;
            float currentScale = cropView.getCurrentScale();
            // Each unit of delta moves the scale by one 15000th of the scale range; e.g. min 1,
            // max 4 and delta 500 give +0.1.
            float scale = (activity.y.getMaxScale() - activity.y.getMinScale()) / 15000 * delta + currentScale;
            RectF cropRect = cropView.H;
            // Zooming in passes the target scale itself, centred on the crop rectangle.
            cropView.k(scale, cropRect.centerX(), cropRect.centerY());
        }
        else
        {
            GestureCropImageView cropView = activity.y;
            float currentScale = cropView.getCurrentScale();
            float scale = (activity.y.getMaxScale() - activity.y.getMinScale()) / 15000 * delta + currentScale;
            RectF cropRect = cropView.H;
            float centerX = cropRect.centerX();
            float centerY = cropRect.centerY();
            // never zoom out below the minimum scale
            if (scale >= cropView.getMinScale())
            {
                // Passes the ratio to the current scale, e.g. target 1.8 at 2.0 gives 0.9; a zero
                // delta also lands here, with ratio 1.
                cropView.j(scale / cropView.getCurrentScale(), centerX, centerY);
            }
        }
    }

    /**
     * Stops any running image animations.
     */
    @Override
    public final void c()
    {
        activity.y.h();
    }
}
