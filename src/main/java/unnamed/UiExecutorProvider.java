/*
 * Bundles three interface implementations: a component factory that returns the shared UiExecutor
 * instance, a release hook that does nothing, and a transformer. It also provides a static helper
 * that builds request URLs.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.microsoft.graph.requests.UserRequestBuilder;

import java.util.concurrent.ScheduledExecutorService;

public final class UiExecutorProvider implements Transformer, com.google.android.exoplayer2.drm.c.b, ComponentFactory3 {
    /**
     * Appends the builder's URL extended by segment str, then str2 and str3, to sb, and returns
     * all of sb's text, including anything it held before.
     */
    public static String appendUrl(UserRequestBuilder userRequestBuilder, String str, StringBuilder sb, String str2, String str3) {
        sb.append(userRequestBuilder.getRequestUrlWithAdditionalSegment(str));
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    @Override // unnamed.Transformer
    public Object apply(Object obj) {
        TotalCaptureResult result = (TotalCaptureResult) obj;
        return null;
    }

    @Override // unnamed.ComponentFactory3
    public Object create(ComponentContainer componentContainer) {
        ComponentKey<ScheduledExecutorService> qualified = ExecutorsRegistrar.a;
        return UiExecutor.INSTANCE;
    }

    @Override // com.google.android.exoplayer2.drm.c.b
    public void release() {
    }
}
