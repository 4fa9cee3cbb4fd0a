/*
 * Runs each camera frame through an ML Kit barcode scanner that detects only QR and Aztec codes,
 * and passes every detected barcode list to the listener. The frame and its media image are closed
 * after the asynchronous scan finishes, whether it succeeds or fails.
 */
package unnamed

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import unnamed.InputImage

class BarcodeAnalyzer(val listener: (barcodes: List<Barcode>) -> Unit) : FrameAnalysis.Analyzer {
    // One scanner client is shared by all frames, and only QR and Aztec codes are detected.
    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(
            Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC)
        .build()
    private val scanner = BarcodeScanning.getClient(options)

    override fun analyze(imageProxy: ImageFrame) {
        val mediaImage = imageProxy.source.mediaImage()
        if (mediaImage != null) {
            val image =
                InputImage.fromMediaImage(mediaImage, imageProxy.info.rotationDegrees())
            // Closing happens inside both callbacks because process is asynchronous; closing right
            // after this call would release the image while the scanner may still be reading it.
            scanner.process(image)
                .addOnSuccessListener{ barcodes ->
                    listener(barcodes)
                    mediaImage.close()
                    imageProxy.close()
                }.addOnFailureListener{
                    mediaImage.close()
                    imageProxy.close()
                }
        }
    }
}
