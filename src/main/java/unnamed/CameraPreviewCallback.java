/*
 * Acts as a one-argument callback. Each invoke passes the received codes to
 * CameraPreviewScreenKt.handleScannedCodes, together with the preview view, the analytics sink and
 * the scope. The two lp4 states are shared with that call through a getter lambda and setter
 * wrappers, which are built fresh on every call.
 */
package unnamed;

import androidx.camera.view.PreviewView;

import com.torrovo.ngtc.login.view.qr.CameraPreviewScreenKt;

import java.util.List;

/**
 * Hands a batch of scanned codes to the camera preview screen together with
 * accessors for its state.
 */
public final class CameraPreviewCallback implements Function1Callback {

    public final rb1 scope;
    public final AnalyticsSink callHandler;
    public final lp4 stateHolder;
    public final lp4 flagState;
    public final PreviewView previewView;

    public CameraPreviewCallback(
        rb1 scope, AnalyticsSink callHandler,
        lp4 stateHolder, lp4 flagState,
        PreviewView previewView
    ) {
        this.previewView = previewView;
        this.callHandler = callHandler;
        this.scope = scope;
        this.stateHolder = stateHolder;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a List; any other type fails here with ClassCastException.
        List list = (List) o;
        Intrinsics.f(list, "codes");

        lp4 state = this.stateHolder;
        // The lambda calls state.getValue() each time it runs, so the screen reads the current
        // value rather than a snapshot taken here.
        KotlinFunction0 entrypoint = () -> state.getValue();
        BooleanStateSetter setter = new BooleanStateSetter(state);

        CamPreviewFuncProvider provider = new CamPreviewFuncProvider(flagState, 0);
        // flagState is passed on both through provider and through setter2, so both act on the
        // same state object.
        BooleanStateSetter2 setter2 = new BooleanStateSetter2(flagState);

        CameraPreviewScreenKt.handleScannedCodes(list, previewView, entrypoint, setter, provider, setter2, callHandler, scope);

        // KotlinUnit.INSTANCE is returned once handleScannedCodes has returned.
        return KotlinUnit.INSTANCE;
    }
}
