package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzwr;
import com.google.mlkit.common.MlKitException;

import java.util.List;
import java.util.concurrent.Executor;

/** Barcode detector implementation. */
public final class BarcodeScannerImpl extends BaseBarcodeScanner {

  /** Stats event logger, logs barcode events. */
  public final zzwp eventLogger;

  /** Stats metric logger, logs barcode metrics. */
  public final zzwr metricLogger;

  public static final LogSource logSource = LogSource.INSTANCE;

  /** The option of the detector. */
  public final BarcodeScannerOptions options;

  /** The detector core engine API. */
  public final BarcodeDetector detector;

  /** Tracks the inputs passed to the detector. */
  public final InputBuffer inputBuffer = new InputBuffer();

  /** Metric only flag, whether the detector is in first run state. */
  public static boolean firstRun = true;

  /** Metric only flag, selects the event name reported to the metric logger. */
  public boolean isRetry;

  public BarcodeScannerImpl(
      MlKitContext mlKitContext,
      BarcodeScannerOptions options,
      BarcodeDetector detector,
      zzwp eventLogger) {

    Preconditions.checkNotNull(mlKitContext, "MlKitContext can not be null");
    Preconditions.checkNotNull(options, "BarcodeScannerOptions can not be null");

    this.options = options;
    this.detector = detector;
    this.eventLogger = eventLogger;
    this.metricLogger = zzwr.zza(mlKitContext.getApplicationContext());
  }

  /**
   * Detects the barcodes in the image and returns them in a list. It also logs events and
   * metrics.
   *
   * @param image image to be processed.
   * @return list of barcodes detected.
   */
  @Override
  public final List<Barcode> detect(ImageProxy image) throws MlKitException {
    InputImage inputImage = (InputImage) image;
    synchronized (this) {
      // Run generic detection
      long detectionStart = SystemClock.elapsedRealtime();
      inputBuffer.track(inputImage);
      try {
        List<Barcode> barcodes = detector.detect(inputImage);
        reportResults(zzrb.NO_ERROR, detectionStart, inputImage, barcodes);
        firstRun = false;
        return barcodes;
      } catch (MlKitException e) {
        zzrb resultStatus =
            (e.getErrorCode() == 14)
                ? zzrb.MODEL_NOT_DOWNLOADED
                : zzrb.UNKNOWN_ERROR;
        reportResults(resultStatus, detectionStart, inputImage, null);
        throw e;
      }
    }
  }

  public final void reportResults(
      zzrb resultStatus,
      long detectionStart,
      InputImage inputImage,
      List<Barcode> barcodes) {
    zzcp barcodeFormats = new zzcp();
    zzcp valueTypes = new zzcp();
    if (barcodes != null) {
      for (Barcode barcode : barcodes) {
        int format = barcode.source.getFormat();
        // Zero and formats above 4096 are reported as unknown.
        if (format > 4096 || format == 0) {
          format = -1;
        }
        zzrn barcodeFormat = (zzrn) BarcodeLoggingUtils.REVERSE_FORMAT_MAP.get(format);
        if (barcodeFormat == null) {
          barcodeFormat = zzrn.FORMAT_UNKNOWN;
        }
        barcodeFormats.zzd(barcodeFormat);
        int valueType = barcode.source.getValueType();
        zzro protoValueType = (zzro) BarcodeLoggingUtils.REVERSE_TYPE_MAP.get(valueType);
        if (protoValueType == null) {
          protoValueType = zzro.TYPE_UNKNOWN;
        }
        valueTypes.zzd(protoValueType);
      }
    }
    long endMs = SystemClock.elapsedRealtime();
    long detectionEndMs = endMs - detectionStart;

    FrameDataBuilder frameDataBuilder =
        new FrameDataBuilder(this, detectionEndMs, resultStatus, barcodeFormats, valueTypes, inputImage);
    eventLogger.zzf(frameDataBuilder, zzrc.ON_DEVICE_BARCODE_DETECT);

    zzfr builder = new zzfr();
    builder.zze(resultStatus);
    builder.zzf(firstRun);
    builder.zzg(BarcodeLoggingUtils.fromOptions(options));
    builder.zzc(barcodeFormats.zzf());
    builder.zzd(valueTypes.zzf());
    final Object result = builder.zzh();
    ReferenceHolder guardedBarcodeScanner = new ReferenceHolder(this);
    Executor executor = com.google.mlkit.common.sdkinternal.a.c();
    executor.execute(
        () ->
            eventLogger.zzh(
                zzrc.AGGREGATED_ON_DEVICE_BARCODE_DETECTION,
                result,
                detectionEndMs,
                guardedBarcodeScanner));

    int eventName = (true != isRetry) ? 24301 : 24302;
    long nowMs = System.currentTimeMillis();
    long loadingStartMs = nowMs - detectionEndMs;
    metricLogger.zzc(eventName, resultStatus.zza(), loadingStartMs, nowMs);
  }
}
