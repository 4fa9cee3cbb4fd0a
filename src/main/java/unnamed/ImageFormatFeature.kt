/*
 * Camera feature that reports the IMAGE_FORMAT feature type and a fixed output format value.
 */
package unnamed

import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal

/** Feature describing the image capture output format. */
class ImageFormatFeature : FeatureBase() {
    /**
     * This value is fixed at 1, so toString always prints JPEG_R.
     */
    val imageCaptureOutputFormat: Int = 1

    val featureTypeInternal: FeatureTypeInternal = FeatureTypeInternal.IMAGE_FORMAT

    override fun getFeatureType(): FeatureTypeInternal {
        return featureTypeInternal
    }

    /**
     * Maps 0 to JPEG and 1 to JPEG_R; any other value n prints as UNDEFINED(n).
     */
    override fun toString(): String {
        return "ImageFormatFeature(imageCaptureOutputFormat=" +
                "${
                    when (imageCaptureOutputFormat) {
                        0 -> "JPEG"
                        1 -> "JPEG_R"
                        else -> "UNDEFINED($imageCaptureOutputFormat)"
                    }
                })"
    }


}
