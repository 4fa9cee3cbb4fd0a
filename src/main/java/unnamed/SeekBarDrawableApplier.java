/*
 * Reads the indeterminate and progress drawables from a seek bar's style attributes and installs
 * rebuilt copies on the seek bar. Bitmap images become rounded, horizontally repeating shapes,
 * clipped from the left when they show progress. Layer lists and animation frames are rebuilt
 * around recursively converted children, and wrapper drawables get their inner drawable replaced.
 * applyStyle drives the work through wrapDrawable, which also records the first bitmap it meets.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsSeekBar;

public class SeekBarDrawableApplier {
    /**
     * Order matters: applyStyle reads index 0 as the indeterminate drawable and index 1 as the
     * progress drawable.
     */
    public static final int[] DRAWABLE_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    public final AbsSeekBar seekBar;
    /**
     * Set from the first bitmap that wrapDrawable converts and never replaced or cleared, so a
     * later applyStyle call keeps the earlier bitmap.
     */
    public Bitmap firstBitmap;

    public SeekBarDrawableApplier(AbsSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        TypedArrayHelper attributes = TypedArrayHelper.obtain(seekBar.getContext(), attrs, DRAWABLE_ATTRS, defStyleAttr);
        Drawable drawable = attributes.getDrawable(0);
        if (drawable != null) {
            // An animation is rebuilt frame by frame so that each frame can be converted, and the
            // durations and one-shot setting are copied over.
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                int n = animationDrawable.getNumberOfFrames();
                AnimationDrawable newAnimationDrawable = new AnimationDrawable();
                newAnimationDrawable.setOneShot(animationDrawable.isOneShot());
                for (int i = 0; i < n; i++) {
                    Drawable frame = wrapDrawable(animationDrawable.getFrame(i), true);
                    // 10000 is the maximum level, so the clip shows the whole frame; at 5000 a
                    // horizontal clip would show only the left half.
                    frame.setLevel(10000);
                    newAnimationDrawable.addFrame(frame, animationDrawable.getDuration(i));
                }
                newAnimationDrawable.setLevel(10000);
                drawable = newAnimationDrawable;
            }
            // An indeterminate drawable that is not an animation is installed without conversion.
            seekBar.setIndeterminateDrawable(drawable);
        }
        Drawable drawable2 = attributes.getDrawable(1);
        if (drawable2 != null) {
            // The top-level progress drawable itself is not clipped; only layers with the progress
            // or secondaryProgress id are clipped, through the layer branch.
            seekBar.setProgressDrawable(wrapDrawable(drawable2, false));
        }
        // The attributes are recycled only after both drawables are read, since they can't be used
        // once recycled.
        attributes.recycle();
    }

    public final Drawable wrapDrawable(Drawable drawable, boolean drawBackground) {
        if (drawable instanceof WrapperDrawable) {
            Drawable wrapped = ((WrapperDrawable) drawable).getWrappedDrawable();
            // A wrapper keeps its identity: its inner drawable is converted and put back, and the
            // same wrapper is returned at the end.
            if (wrapped != null) {
                ((WrapperDrawable) drawable).setWrappedDrawable(wrapDrawable(wrapped, drawBackground));
            }
        } else {
            if (drawable instanceof LayerDrawable) {
                LayerDrawable in = (LayerDrawable) drawable;
                int numberOfLayers = in.getNumberOfLayers();
                // Children are converted first because a LayerDrawable takes its layers at
                // construction; each layer's id, gravity, size and insets are then copied by
                // index.
                Drawable[] outDrawables = new Drawable[numberOfLayers];
                for (int i = 0; i < numberOfLayers; i++) {
                    int id = in.getId(i);
                    outDrawables[i] = wrapDrawable(in.getDrawable(i),
                            id == android.R.id.progress || id == android.R.id.secondaryProgress);
                }
                LayerDrawable out = new LayerDrawable(outDrawables);
                for (int i = 0; i < numberOfLayers; i++) {
                    out.setId(i, in.getId(i));
                    out.setLayerGravity(i, in.getLayerGravity(i));
                    out.setLayerWidth(i, in.getLayerWidth(i));
                    out.setLayerHeight(i, in.getLayerHeight(i));
                    out.setLayerInsetLeft(i, in.getLayerInsetLeft(i));
                    out.setLayerInsetRight(i, in.getLayerInsetRight(i));
                    out.setLayerInsetTop(i, in.getLayerInsetTop(i));
                    out.setLayerInsetBottom(i, in.getLayerInsetBottom(i));
                    out.setLayerInsetStart(i, in.getLayerInsetStart(i));
                    out.setLayerInsetEnd(i, in.getLayerInsetEnd(i));
                }
                return out;
            }
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                final Bitmap bitmap = bitmapDrawable.getBitmap();
                if (firstBitmap == null) {
                    firstBitmap = bitmap;
                }
                // The eight values give an x and y radius of 5 for each of the four corners.
                float[] radius = { 5, 5, 5, 5, 5, 5, 5, 5 };
                RoundRectShape shape = new RoundRectShape(radius, null, null);
                Drawable shapeDrawable = new ShapeDrawable(shape);
                // The image repeats along x to fill the track and extends its edge pixels along y.
                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                ((ShapeDrawable) shapeDrawable).getPaint().setShader(bitmapShader);
                ((ShapeDrawable) shapeDrawable).getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                return (drawBackground) ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
            }
        }
        // A wrapper, or any type not handled above, is returned as the same object.
        return drawable;
    }
}
