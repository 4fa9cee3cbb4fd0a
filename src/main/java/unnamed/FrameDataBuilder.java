/*
 * Assembles a barcode-scanner logging event for one frame: it records the timestamp, format and
 * first-run flag, the converted scanner options, the two plane entries and image details, then
 * wraps the result in an event tagged by whether the scanner is retrying. The image details hold a
 * format tag and a byte count derived from the InputImage format code. All inputs are captured at
 * construction, and the event is built only when zza runs.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzws;

import java.nio.ByteBuffer;

public final class FrameDataBuilder implements zzwo {
    public final BarcodeScannerImpl config;
    public final long timestamp;
    public final zzrb format;
    public final zzcp yPlane;
    public final zzcp uvPlane;
    public final InputImage image;

    public FrameDataBuilder(BarcodeScannerImpl config, long timestamp, zzrb format, zzcp yPlane, zzcp uvPlane, InputImage image) {
        this.config = config;
        this.timestamp = timestamp;
        this.format = format;
        this.yPlane = yPlane;
        this.uvPlane = uvPlane;
        this.image = image;
    }

    @Override
    public final zzwe zza() {
        BarcodeScannerImpl barcodeScannerImpl = this.config;
        long timestamp = this.timestamp;
        zzrb format = this.format;
        zzcp yPlane = this.yPlane;
        zzcp uvPlane = this.uvPlane;
        InputImage inputImage = this.image;
        barcodeScannerImpl.getClass();
        zzrp eventInfo = new zzrp();
        zzqo inferenceInfo = new zzqo();
        inferenceInfo.zzc(timestamp);
        inferenceInfo.zzd(format);
        // The static firstRun flag is read when zza runs, not when this builder is constructed.
        inferenceInfo.zze(BarcodeScannerImpl.firstRun);
        Boolean trueValue = Boolean.valueOf(true);
        inferenceInfo.zza(trueValue);
        inferenceInfo.zzb(trueValue);
        eventInfo.zzh(inferenceInfo.zzf());
        eventInfo.zzi(ScannerOptionsConverter.convert(barcodeScannerImpl.options));
        eventInfo.zze(yPlane.zzf());
        eventInfo.zzf(uvPlane.zzf());
        int imageFormat = inputImage.format;
        zzqh imageInfo = new zzqh();
        BarcodeScannerImpl.logSource.getClass();
        // The byte count stays 0 for any format not matched below; for example, format 16 is still
        // tagged NV16 but reports 0 bytes.
        int sizeFormat = inputImage.format;
        int allocationByteCount = 0;
        if (sizeFormat == -1) {
            // Format -1 is the bitmap case: its size is the bitmap's allocation, and a null bitmap
            // makes checkNotNull throw NullPointerException.
            allocationByteCount = Preconditions.checkNotNull(inputImage.bitmap).getAllocationByteCount();
        } else if (sizeFormat == 17 || sizeFormat == 842094169) {
            allocationByteCount = ((ByteBuffer) Preconditions.checkNotNull(null)).limit();
        } else if (sizeFormat == 35) {
            // Format 35 estimates the frame size as the first plane's buffer limit times 3/2. A
            // limit of 1000 gives 1000 * 3 / 2 = 1500 bytes; the multiply runs before the integer
            // divide.
            allocationByteCount = Preconditions.checkNotNull(inputImage.getPlanes())[0].getBuffer().limit() * 3 / 2;
        }
        // The nested conditional maps -1, 35, 842094169, 16 and 17 to BITMAP, YUV_420_888, YV12,
        // NV16 and NV21; any other code becomes UNKNOWN_FORMAT.
        zzqi imageFormatType = imageFormat != -1 ? imageFormat != 35 ? imageFormat != 842094169 ? imageFormat != 16 ? imageFormat != 17 ? zzqi.UNKNOWN_FORMAT : zzqi.NV21 : zzqi.NV16 : zzqi.YV12 : zzqi.YUV_420_888 : zzqi.BITMAP;
        imageInfo.zza(imageFormatType);
        imageInfo.zzb(allocationByteCount);
        eventInfo.zzg(imageInfo.zzd());
        zzrd logEvent = new zzrd();
        // The event type is TYPE_THICK when the scanner's isRetry flag is set and TYPE_THIN
        // otherwise.
        logEvent.zze(barcodeScannerImpl.isRetry ? zzra.TYPE_THICK : zzra.TYPE_THIN);
        logEvent.zzg(eventInfo.zzj());
        return zzws.zzf(logEvent);
    }
}
