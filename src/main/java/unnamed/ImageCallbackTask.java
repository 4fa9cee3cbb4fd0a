/*
 * Runnable that hands its stored image to its ImageDelivery.Callback when run.
 */
package unnamed;

public final class ImageCallbackTask implements Runnable {
	public final androidx.camera.core.l image;

	public final ImageDelivery.Callback callback;

	public ImageCallbackTask(final androidx.camera.core.l image, final ImageDelivery.Callback callback) {
		super();
		this.image = image;
		this.callback = callback;
	}

	@Override
	public final void run() {
		final androidx.camera.core.l image = this.image;
		// getClass() throws NullPointerException for a null image before the callback is reached.
		image.getClass();
		this.callback.onImageAvailable(image);
	}
}
