/*
 * Turns a captured image into JPEG bytes plus metadata in an os result. process dispatches on the
 * image format. JPEG-type input has its bytes copied out, with a repair step when
 * IncorrectJpegMetadataQuirk is present. YUV input is encoded to JPEG and its geometry is rebased
 * to the crop. process closes the source image once either path returns or throws, so both helpers
 * must copy everything they need first.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.utils.ImageUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class JpegImageProcessor {

    public final xq3 processor;

    public JpegImageProcessor(hh3 quirks) {
        processor = new xq3(quirks);
    }

    public final Object process(Object input)
            throws ImageCaptureException {
        ProcessRequest processRequest = (ProcessRequest) input;
        os imageWrapper;

        try {
            int format = processRequest.getImageProxy().e();
            // Any other format throws IllegalArgumentException, and the finally block still closes
            // the image.
            switch (format) {
                case ImageFormat.JPEG:
                case 4101:
                    imageWrapper = processJpegFormat(processRequest, format);
                    break;
                case ImageFormat.YUV_420_888:
                    imageWrapper = processYuvFormat(processRequest);
                    break;
                default:
                    throw new IllegalArgumentException(
                            "Unexpected format: " + format);
            }
        } finally {
            processRequest.getImageProxy().c().close();
        }
        return imageWrapper;
    }

    public static os processYuvFormat(ProcessRequest processRequest)
            throws ImageCaptureException {
        k25<androidx.camera.core.k> imageProxy = processRequest.getImageProxy();

        androidx.camera.core.k image = imageProxy.c();
        Rect cropRect = imageProxy.b();
        byte[] bytes;
        try {
            bytes = ImageUtil.c(image, cropRect, processRequest.getJpegQuality(),
                    imageProxy.f());
        } catch (ImageUtil.CodecFailedException e) {
            // Encoder failure becomes error code 1 and the Exif parse failure below becomes code
            // 0; both keep the cause.
            throw new ImageCaptureException(1,
                    "Failed to encode the image to JPEG.", e);
        }
        cf2 exif;
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            exif = new cf2(new ff2(inputStream));
        } catch (IOException e) {
            throw new ImageCaptureException(0,
                    "Failed to extract Exif from YUV-generated JPEG", e);
        }

        // The result is sized to the crop, its crop rect is rebased to the origin, and the sensor
        // matrix is shifted by the same offset. For example, crop (100,50)-(740,530) becomes
        // (0,0)-(640,480) with a translation of (-100,-50).
        Size size = new Size(cropRect.width(), cropRect.height());
        Rect resolvedCropRect = new Rect(0, 0, cropRect.width(), cropRect.height());
        int rotationDegrees = imageProxy.f();
        Matrix sensorToBuffer = imageProxy.g();
        RectF normalizedRect = re7.a;
        Matrix sensorToCropped = new Matrix(sensorToBuffer);
        // Move the origin to the top-left corner of the crop rect
        sensorToCropped.postTranslate(-cropRect.left, -cropRect.top);
        qi0 captureResult = imageProxy.a();
        // The result is tagged ImageFormat.JPEG rather than the input format.
        return new os(bytes, exif, ImageFormat.JPEG, size,
                resolvedCropRect, rotationDegrees, sensorToCropped, captureResult);
    }

    public final os processJpegFormat(ProcessRequest processRequest,
                                                    int originalFormat) {
        k25<androidx.camera.core.k> imageProxy = processRequest.getImageProxy();
        androidx.camera.core.k image = imageProxy.c();

        byte[] bytes;

        IncorrectJpegMetadataQuirk quirk = this.processor.a;
        if (quirk != null) {

            // The buffer is copied up to its capacity so the marker scan sees every byte; the
            // final copy is cut at limit.
            ByteBuffer byteBuffer = image.w()[0].getBuffer();
            byte[] temp = new byte[byteBuffer.capacity()];
            byteBuffer.rewind();
            byteBuffer.get(temp);
            bytes = temp;

            int numBytesToStrip = 0;
            int offset = 2; // skip JPEG SOI marker (FF D8)
            // Walk the marker segments up to the start of scan (FF DA)
            while (offset + 4 <= temp.length && temp[offset] == (byte) 0xFF
                    && temp[offset + 1] != (byte) 0xDA) {
                // Each segment header is FF, a marker byte, then a big-endian length that counts
                // its own two bytes but not the marker. The next marker therefore sits length + 2
                // bytes on: FF E1 00 10 at offset 2 moves the scan to offset 20.
                int length = ((temp[offset + 2] & 0xFF) << 8) | (temp[offset + 3] & 0xFF);
                offset += length + 2;
            }

            // The marker chain is broken: look for a second SOI marker instead
            if (offset + 4 > temp.length || temp[offset] != (byte) 0xFF) {
                // If the search finds no FF D8 pair, the value stays -1 and the full copy is kept
                // as it is.
                numBytesToStrip = -1;
                for (int i = 2; i + 1 <= temp.length; i++) {
                    if (temp[i] == (byte) 0xFF && temp[i + 1] == (byte) 0xD8) {
                        numBytesToStrip = i;
                        break;
                    }
                }
            }

            // With an intact chain numBytesToStrip stays 0 and the bytes are only trimmed to
            // limit; otherwise everything before the second FF D8 is dropped.
            if (numBytesToStrip != -1) {
                bytes = Arrays.copyOfRange(temp, numBytesToStrip, byteBuffer.limit());
            }
        } else {
            // Retrieve the JPEG bytes and rewind to beginning
            ByteBuffer buffer = image.w()[0].getBuffer();
            bytes = new byte[buffer.capacity()];
            buffer.rewind();
            buffer.get(bytes);
        }

        // JPEG input must already carry Exif from the proxy, and a null there throws
        // NullPointerException. Size, crop, rotation and matrix pass through unchanged, and the
        // original format code is kept even when it is not ImageFormat.JPEG.
        cf2 exif = Objects.requireNonNull(imageProxy.d());
        Size size = imageProxy.h();
        Rect cropRect = imageProxy.b();
        int rotationDegrees = imageProxy.f();
        Matrix sensorToBuffer = imageProxy.g();
        qi0 captureResult = imageProxy.a();
        return new os(bytes, exif, originalFormat, size,
                cropRect, rotationDegrees, sensorToBuffer, captureResult);

    }

    /**
     * Input to process: the image packet to convert and the quality used only when YUV input is
     * encoded.
     */
    public abstract static class ProcessRequest {

        public abstract k25<androidx.camera.core.k> getImageProxy();

        public abstract int getJpegQuality();

    }
}
