/*
 * Wraps one camera's CameraCharacteristics with a per-key memo and a lazily built stream
 * configuration wrapper. getCharacteristic is the read path that the flash queries and
 * getStreamConfigurationMap all go through.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;

import java.util.HashMap;

public final class CameraCharacteristicsCache {
    public final String cameraId;
    /**
     * Holds only non-null values, so a key the camera lacks is asked of the platform again on
     * every request.
     */
    public final HashMap<CameraCharacteristics.Key<?>, Object> cache = new HashMap<>();
    public final CharacteristicsHolder nativeCharacteristics;
    /**
     * Null until getStreamConfigurationMap first succeeds. After that the same wrapper is
     * returned.
     */
    public StreamConfigMapWrapper streamConfigMap = null;

    public CameraCharacteristicsCache(CameraCharacteristics cameraCharacteristics, String str) {
        this.nativeCharacteristics = new CharacteristicsHolder(cameraCharacteristics);
        this.cameraId = str;
    }

    public final <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        // Sensor orientation is always read fresh, never cached
        if (key.equals(CameraCharacteristics.SENSOR_ORIENTATION)) {
            return (T) this.nativeCharacteristics.characteristics.get(key);
        }
        // The lock covers both lookup and insert, so two threads can't interleave a read and a
        // put. The orientation path above never takes it.
        synchronized (this) {
            T t = (T) this.cache.get(key);
            if (t == null) {
                T t2 = (T) this.nativeCharacteristics.characteristics.get(key);
                if (t2 != null) {
                    this.cache.put(key, t2);
                }
                return t2;
            }
            return t;
        }
    }

    public final int getFlashTorchStrengthLevel() {
        Integer num;
        // FLASH_TORCH_STRENGTH_DEFAULT_LEVEL is queried only from API 35, and a camera without
        // flash skips the lookup.
        if (isFlashAvailable() && Build.VERSION.SDK_INT >= 35) {
            num = getCharacteristic(CameraCharacteristics.FLASH_TORCH_STRENGTH_DEFAULT_LEVEL);
        } else {
            num = null;
        }
        // Fallback: below API 35, without flash, or when the key is absent, the level is 1.
        if (num == null) {
            return 1;
        }
        return num.intValue();
    }

    public final StreamConfigMapWrapper getStreamConfigurationMap() {
        if (this.streamConfigMap == null) {
            StreamConfigurationMap streamConfigurationMap = null;
            try {
                streamConfigurationMap = getCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            } catch (NullPointerException | AssertionError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            if (streamConfigurationMap != null) {
                this.streamConfigMap = new StreamConfigMapWrapper(streamConfigurationMap, new OutputSizeQuirks(this.cameraId));
            } else {
                throw new IllegalArgumentException("StreamConfigurationMap is null!");
            }
        }
        return this.streamConfigMap;
    }

    public final boolean isFlashAvailable() {
        Boolean bool = (Boolean) getCharacteristic(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // A missing key counts as no flash.
        if (bool != null && bool.booleanValue()) {
            return true;
        }
        return false;
    }
}
