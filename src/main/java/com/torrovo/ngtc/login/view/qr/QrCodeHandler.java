/*
 * Receives a map of string pairs and acts on it only when the permission check allows. In that
 * case a coroutine is launched in the scope with the preview view, the result callback and the
 * map.
 */
package com.torrovo.ngtc.login.view.qr;

import androidx.camera.view.PreviewView;

import java.util.Map;

import unnamed.ActionHandler2;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineScope;
import kotlin.jvm.functions.Function0;
import unnamed.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class QrCodeHandler implements ActionHandler2 {
    public final PreviewView previewView;
    public final Function2 onResult;
    public final CoroutineScope scope;
    public final Function0 permissionCheck;

    public QrCodeHandler(Function0 permissionCheck, CoroutineScope scope, PreviewView previewView, Function2 onResult) {
        this.permissionCheck = permissionCheck;
        this.scope = scope;
        this.previewView = previewView;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object dataMap) {
        Map<String, String> it = (Map<String, String>) ((Map) dataMap);
        // The check is compared with true using areEqual, so a null or non-Boolean result counts
        // as not permitted and the map is dropped without any callback.
        if (Intrinsics.areEqual(this.permissionCheck.invoke(), (Object) true)) {
            CoroutineBuilders.launch(this.scope, null, null, new CameraPreviewScreenKt$handleQrCodes$1$1(this.previewView, this.onResult, it, null), 3);
        }
        return Unit.INSTANCE;
    }
}
