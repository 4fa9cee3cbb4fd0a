package unnamed

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import unnamed.InputImage

class BarcodeAnalyzer(val listener: (barcodes: List<Barcode>) -> Unit) : FrameAnalysis.Analyzer {
    override fun analyze(imageProxy: ImageFrame) {
        // A new scanner client is built for every frame, and only QR and Aztec codes are detected.
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC)
            .build()
        val scanner = BarcodeScanning.getClient(options)
        val mediaImage = imageProxy.source.mediaImage()
        if (mediaImage != null) {
            val image =
                InputImage.fromMediaImage(mediaImage, imageProxy.info.rotationDegrees())
            scanner.process(image)
                .addOnSuccessListener{ barcodes ->
                    listener(barcodes)
                    // Both images are closed only after the asynchronous scan ends, on success or
                    // failure, so the frame stays valid while it is processed.
                    mediaImage.close()
                    imageProxy.close()
                }.addOnFailureListener{
                    mediaImage.close()
                    imageProxy.close()
                }
        }
    }
}
