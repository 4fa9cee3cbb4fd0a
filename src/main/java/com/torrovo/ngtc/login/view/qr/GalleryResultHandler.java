/*
 * Handles the result of picking an image from the gallery. A null Uri does nothing. For any other
 * Uri, the loading state is set to true and then a coroutine is launched in the given scope. That
 * coroutine receives the uri, the context, the loading and processing states, the preview view and
 * the onImagePicked callback.
 */
package com.torrovo.ngtc.login.view.qr;

import android.content.Context;
import android.net.Uri;

import androidx.camera.view.PreviewView;

import unnamed.ActionHandler2;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineScope;
import unnamed.Function2;
import unnamed.MutableState;
import kotlin.Unit;

public final class GalleryResultHandler implements ActionHandler2 {
    public final Context context;
    public final MutableState isLoading;
    public final Function2 onImagePicked;
    public final PreviewView previewView;
    public final MutableState processing;
    public final CoroutineScope scope;

    public GalleryResultHandler(CoroutineScope scope, MutableState isLoading, Context context, MutableState processing, PreviewView previewView, Function2 onImagePicked) {
        this.scope = scope;
        this.isLoading = isLoading;
        this.context = context;
        this.processing = processing;
        this.previewView = previewView;
        this.onImagePicked = onImagePicked;
    }

    @Override
    public final Object invoke(Object uri) {
        Uri uri2 = (Uri) ((Uri) uri);
        if (uri2 != null) {
            // Loading is set before the launch, so the flag is already true by the time the
            // coroutine first runs.
            CameraPreviewScreenKt.setBooleanState(this.isLoading, true);
            CoroutineBuilders.launch(this.scope, null, null, new CameraPreviewScreenKt$CameraPreviewScreen$galleryLauncher$1$1$1(uri2, this.context, this.isLoading, this.processing, this.previewView, this.onImagePicked, null), 3);
        }
        return Unit.INSTANCE;
    }
}
