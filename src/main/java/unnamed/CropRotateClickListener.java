/*
 * Click handler for a uCrop activity. Each click post-rotates the image matrix of the activity's
 * GestureCropImageView by 90 degrees about the centre of a rectangle read from that view. When a
 * listener is set, it writes the resulting angle to a text view, and it finally refits the image
 * to the crop bounds.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.UCropActivity$a;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.util.Locale;

public final class CropRotateClickListener implements View.OnClickListener
{
    public final UCropActivity activity;
    
    public CropRotateClickListener(final UCropActivity activity) {
        this.activity = activity;
    }
    
    // Rotates the image by 90 degrees around the crop centre and updates the angle label.
    @Override
    public final void onClick(final View view) {
        final GestureCropImageView cropImageView = this.activity.y;
        final float angle = 90;
        final RectF cropRect = cropImageView.H;
        final float centerX = cropRect.centerX();
        final float centerY = cropRect.centerY();
        if (angle != 0.0f) {
            final Matrix matrix = cropImageView.n;
            matrix.postRotate(angle, centerX, centerY);
            cropImageView.setImageMatrix(matrix);
            final ImageTransformView.TransformListener listener = cropImageView.r;
            if (listener != null) {
                final float[] values = cropImageView.k;
                matrix.getValues(values);
                // Android Matrix values hold the X scale at index 0 and the X skew at index 1. For
                // a turn of θ these are proportional to cos θ and -sin θ, so negating atan2
                // recovers θ. Example: one turn from 0 gives atan2(-1, 0) = -90, so the label
                // shows 90.0°.
                final double skewX = values[1];
                matrix.getValues(values);
                final float rotation = (float)-Math.toDegrees(Math.atan2(skewX, values[0]));
                final TextView rotationText = ((UCropActivity$a)listener).this$0.X;
                if (rotationText != null) {
                    rotationText.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(rotation)));
                }
            }
        }
        this.activity.y.setImageToWrapCropBounds(true);
    }
}
