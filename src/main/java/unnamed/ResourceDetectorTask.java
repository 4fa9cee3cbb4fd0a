/*
 * Runs the detector's processor on one input image as a Callable inside a trace named
 * "detectorTaskWithResource#run", and closes the trace on both the success and the failure path.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzlx;
import com.google.mlkit.common.MlKitException;

import java.util.List;
import java.util.concurrent.Callable;

public final class ResourceDetectorTask implements Callable {

    public final MobileVisionDetector detector;

    public final InputImage input;

    public ResourceDetectorTask(MobileVisionDetector detector, InputImage input) {
        this.detector = detector;
        this.input = input;
    }

    @Override
    public final Object call() throws MlKitException {
        InputImage input = this.input;
        DetectorBase detector = this.detector;
        zzlx trace = zzlx.zze("detectorTaskWithResource#run");
        trace.zzb();

        List result;
        try {
            result = detector.processor.process(input);
        } catch (Throwable th) {
            // The trace is closed on this path too, before the failure propagates.
            try {
                trace.close();
            } catch (Throwable th2) {
                // attach the close failure as suppressed where the runtime supports it
                try {
                    Object[] args = {th2};
                    Class[] types = {Throwable.class};
                    // If the method lookup or the invoke fails, that exception is ignored and the
                    // close failure is lost; the original throwable is rethrown either way.
                    Throwable.class.getDeclaredMethod("addSuppressed", types).invoke(th, args);
                } catch (Exception ignored) {
                }
            }

            throw th;
        }

        trace.close();
        return result;
    }
}
