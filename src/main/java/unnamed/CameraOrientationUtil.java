/*
 * Holds unrelated static helpers for camera and UI code: rotation arithmetic between viewports and
 * Surface constants, a test for whitespace-only text, packing two dimension floats into one long,
 * and a colour lookup. The colour lookup reads the scheme from the given state and memoizes the
 * built colour set on that scheme object, so later calls reuse it. The class keeps no state of its
 * own.
 */
package unnamed;

import android.util.Log;
import android.view.Surface;

@Deprecated
public final class CameraOrientationUtil {

    /**
     * Builds the colour set at most once per scheme object. Container and label colours come
     * straight from tokens, and the two disabled colours get their opacity applied through
     * withAlpha. The cached object is not returned; copy is called on it with frameNanos, the
     * computed start value and UNSPECIFIED twice.
     */
    public static ButtonColorSet getFrameInfo(long frameNanos, ComposeState state) {
        final long lastFrameStartNanos = ColorDefaults.contentColorFor(frameNanos, state);
        final long lastFrameDurationNanos = LongUtils.UNSPECIFIED;
        final ThemeColors snapshotInfo = (ThemeColors) state.consume(ColorDefaults.LOCAL_COLOR_SCHEME);
        ButtonColorSet result = snapshotInfo.cachedButtonColors;
        if (result == null) {
            result = new ButtonColorSet(
                    ColorDefaults.fromToken(snapshotInfo, ButtonTokens.CONTAINER_COLOR),
                    ColorDefaults.fromToken(snapshotInfo, ButtonTokens.LABEL_COLOR),
                    LongUtils.withAlpha(
                            ColorDefaults.fromToken(snapshotInfo, ButtonTokens.DISABLED_CONTAINER_COLOR),
                            ButtonTokens.DISABLED_CONTAINER_OPACITY),
                    LongUtils.withAlpha(
                            ColorDefaults.fromToken(snapshotInfo, ButtonTokens.DISABLED_LABEL_COLOR),
                            ButtonTokens.DISABLED_LABEL_OPACITY)
            );
            snapshotInfo.cachedButtonColors = result;
        }
        return result.copy(frameNanos,
                lastFrameStartNanos,
                lastFrameDurationNanos,
                lastFrameDurationNanos);
    }

    /**
     * Returns the relative rotation degrees between two rotations in degrees.
     *
     * @param destRotationDegrees the destination viewport rotation in degrees.
     * @param sourceRotationDegrees the source viewport rotation in degrees.
     * @param isOppositeFacing whether the destination viewport and source viewport are facing
     * opposite directions.
     * @return the relative rotation degrees.
     */
    public static int getRelativeImageRotation(int destRotationDegrees,
                                               int sourceRotationDegrees, boolean isOppositeFacing) {
        int result;
        if (isOppositeFacing) {
            // Opposite facing subtracts the angles, and adding 360 before the modulo keeps the
            // result non-negative for inputs in 0..359; e.g. source 90 and dest 270 give (90 - 270
            // + 360) % 360 = 180.
            result = (sourceRotationDegrees - destRotationDegrees + 360) % 360;
        } else {
            // Same facing adds the angles, e.g. 90 + 270 = 360, which wraps to 0.
            result = (sourceRotationDegrees + destRotationDegrees) % 360;
        }
        // The message is assembled only when VERBOSE logging is enabled for this tag, so the usual
        // path does no string work.
        if (LogUtil.isLoggable(Log.VERBOSE, "CameraOrientationUtil")) {
            StringBuilder append = StringUtils.buildStringBuilder(
                    "getRelativeImageRotation: destRotationDegrees=",
                    destRotationDegrees,
                    ", sourceRotationDegrees=",
                    sourceRotationDegrees,
                    ", isOppositeFacing=");
            append.append(isOppositeFacing);
            append.append(", result=");
            append.append(result);
            LogUtil.isLoggable(Log.DEBUG, "CameraOrientationUtil");
        }

        return result;
    }

    /**
     * Null, empty and whitespace-only input all count as blank; e.g. a tab followed by a space is
     * blank, while " a" is not.
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }

        final int length = cs.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static long packFloatPair() {
        // first is the content size plus padding on both sides.
        final float first = Dimensions.CONTENT_SIZE + (Dimensions.PADDING + Dimensions.PADDING);
        final float last = Dimensions.OFFSET;
        final int firstBits = Float.floatToRawIntBits(first);
        // The low half is masked with 0xFFFFFFFFL because widening a negative int to long
        // sign-extends; without the mask, a last value whose bits are negative, such as -1, would
        // OR ones into all 32 high bits and overwrite first.
        final int lastBits = Float.floatToRawIntBits(last);

        // first value in the high 32 bits, last value in the low 32 bits
        return ((long) firstBits << 32 | (((long) lastBits & 0xFFFFFFFFL)));
    }

    /**
     * Accepts only the four Surface rotation constants, mapped to 0, 90, 180 and 270; any other
     * value throws IllegalArgumentException with that value in the message.
     */
    public static int surfaceRotationToDegrees(int surfaceRotation) {
        int rotationDegrees;
        switch (surfaceRotation) {
            case Surface.ROTATION_0:
                rotationDegrees = 0;
                break;
            case Surface.ROTATION_90:
                rotationDegrees = 90;
                break;
            case Surface.ROTATION_180:
                rotationDegrees = 180;
                break;
            case Surface.ROTATION_270:
                rotationDegrees = 270;
                break;
            default:
                throw new IllegalArgumentException(
                        FormatKt.withPrefix(surfaceRotation,
                                "Unsupported surface rotation: "));
        }

        return rotationDegrees;
    }
}
