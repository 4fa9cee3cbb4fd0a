/*
 * Reacts to a map of permission results keyed by name. It branches on the stored permissionGranted
 * state, not on the map's contents. When that state is true, a coroutine is launched with the
 * preview view, the onScanned callback and the map; otherwise the galleryPermission state is set
 * to false.
 */
package com.torrovo.ngtc.login.view.qr;

import androidx.camera.view.PreviewView;

import java.util.Map;

import unnamed.ActionHandler2;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineScope;
import unnamed.Function2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MutableState;
import kotlin.Unit;

public final class QrPermissionResultHandler implements ActionHandler2 {
    public final MutableState galleryPermission;
    public final Function2 onScanned;
    public final MutableState permissionGranted;
    public final PreviewView previewView;
    public final CoroutineScope scope;

    /**
     * Callers must pass arguments in this order, which differs from the order in which the fields
     * are assigned.
     */
    public QrPermissionResultHandler(CoroutineScope scope, Function2 onScanned, MutableState permissionGranted, MutableState galleryPermission, PreviewView previewView) {
        this.scope = scope;
        this.permissionGranted = permissionGranted;
        this.previewView = previewView;
        this.onScanned = onScanned;
        this.galleryPermission = galleryPermission;
    }

    @Override
    public final Object invoke(Object isGranted) {
        Map<String, Boolean> it = (Map<String, Boolean>) ((Map) isGranted);
        // A null stored value is not equal to true, so it takes the else branch.
        if (Intrinsics.areEqual((Boolean) this.permissionGranted.getValue(), (Object) true)) {
            CoroutineBuilders.launch(this.scope, null, null, new CameraPreviewScreenKt$CameraPreviewScreen$galleryLauncher$1$1$1$2$1(this.previewView, this.onScanned, it, null), 3);
        } else {
            CameraPreviewScreenKt.setBooleanState(this.galleryPermission, false);
        }
        return Unit.INSTANCE;
    }
}
