/*
 * Click handler for a uCrop screen that undoes the image rotation. It rotates the crop view's
 * matrix by the negative of the current angle around the crop rectangle's center, sets that matrix
 * on the view and, if the view has a listener, shows the angle read back from the matrix in the
 * activity's label. In every case it finally asks the view to fit the image back inside the crop
 * bounds.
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

public final class CropRotateListener implements View.OnClickListener {
    public final UCropActivity activity;

    public CropRotateListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UCropActivity activity = this.activity;
        GestureCropImageView cropView = activity.y;
        // Rotate back by the current angle around the crop rectangle's center
        float angle = -cropView.getCurrentAngle();
        RectF cropRect = cropView.H;
        float centerX = cropRect.centerX();
        float centerY = cropRect.centerY();
        // At angle zero the matrix and label are left alone, but the image is still wrapped to the
        // crop bounds below.
        if (angle != 0.0F) {
            Matrix matrix = cropView.n;
            matrix.postRotate(angle, centerX, centerY);
            cropView.setImageMatrix(matrix);
            ImageTransformView.Listener listener = cropView.r;
            if (listener != null) {
                float[] values = cropView.k;
                matrix.getValues(values);
                double skew = values[1];
                matrix.getValues(values);
                // The angle comes from the matrix as -atan2(values[1], values[0]) in degrees, at
                // 57.2958 per radian: values[1] = 1 and values[0] = 1 give -45, shown as "-45.0°"
                // in the default locale's number format.
                float currentAngle = (float) -(Math.atan2(skew, values[0]) * 57.29577951308232);
                TextView angleText = ((UCropActivity$a) listener).this$0.X;
                if (angleText != null) {
                    angleText.setText(String.format(Locale.getDefault(), "%.1f\u00b0", Float.valueOf(currentAngle)));
                }
            }
        }
        activity.y.setImageToWrapCropBounds(true);
    }
}
