/*
 * Keeps one SupportedSurfaceCombination per camera id and rebuilds the set to match whatever id
 * list updateCombinations receives. The constructor settles the camera manager and the
 * camcorder-profile source, then runs the first update with the ids it was given.
 * createCombination builds each entry and picks a helper by API level. The lock guards the id map,
 * while new entries are built outside it.
 */
package unnamed;

import android.content.Context;
import android.media.CamcorderProfile;
import android.os.Build;

import androidx.camera.camera2.internal.SupportedSurfaceCombination;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.impl.CameraUpdateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CameraSurfaceCombinations implements SurfaceCombinationProvider {

    /**
     * Guards cameraId2SurfaceCombinations and is held only for the read and replace steps of
     * updateCombinations.
     */
    public final Object lock = new Object();

    public final HashMap<String, SupportedSurfaceCombination> cameraId2SurfaceCombinations = new HashMap<>();

    public final CamcorderProfileSource camcorderProfileProvider;

    public final Context context;

    public final CameraManagerWrapper cameraInfo;

    public CameraSurfaceCombinations(Context context, Object obj, Set<String> set) throws CameraUnavailableException {
        // Forwards to the static CamcorderProfile methods, so combinations query profiles through
        // an interface.
        this.camcorderProfileProvider = new CamcorderProfileSource() {
            @Override
            public final CamcorderProfile get(int i, int i2) {
                return CamcorderProfile.get(i, i2);
            }

            @Override
            public final boolean hasProfile(int i, int i2) {
                return CamcorderProfile.hasProfile(i, i2);
            }
        };
        this.context = context;

        CameraManagerWrapper manager;
        // A caller-supplied CameraManagerWrapper is reused as is. Otherwise
        // CameraEnvironment.ensureReady() runs and a new wrapper is built over the API 30 or the
        // base implementation.
        if (obj instanceof CameraManagerWrapper) {
            manager = (CameraManagerWrapper) obj;
        } else {
            CameraEnvironment.ensureReady();
            if (Build.VERSION.SDK_INT >= 30) {
                manager = new CameraManagerWrapper(new CameraManagerImplApi30(context, null));
            } else {
                manager = new CameraManagerWrapper(new CameraManagerImplBase(context, null));
            }
        }

        this.cameraInfo = manager;
        try {
            updateCombinations(new ArrayList(set));
        } catch (CameraUpdateException e) {
            // A CameraUnavailableException cause is rethrown directly. Any other failure is
            // wrapped with code 3.
            if (e.getCause() instanceof CameraUnavailableException) {
                throw ((CameraUnavailableException) e.getCause());
            }
            throw new CameraUnavailableException(3, e);
        }
    }

    @Override
    public final void updateCombinations(List<String> list) throws CameraUpdateException {
        SupportedSurfaceCombination supportedSurfaceCombination;
        HashMap hashMap = new HashMap();
        HashSet hashSet;
        synchronized (this.lock) {
            // Only ids not yet mapped are built. Example: a map of {0, 1} and a list of [1, 2]
            // builds only 2, the result is {1: existing, 2: new}, and 0 is dropped. Duplicate ids
            // collapse in the set, so each is built once.
            hashSet = new HashSet(list);
            hashSet.removeAll(this.cameraId2SurfaceCombinations.keySet());
        }
        // Any failure aborts before the map is touched, so the previous combinations stay in
        // place.
        try {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                hashMap.put(str, createCombination(str));
            }
        } catch (CameraUnavailableException | RuntimeException e) {
            throw new CameraUpdateException("Failed to create SupportedSurfaceCombination", e);
        }
        synchronized (this.lock) {
            HashMap hashMap2 = new HashMap();
            for (String str2 : list) {
                // An entry already present at this point wins over one built above. This covers
                // another update that added the same id in the meantime.
                if (this.cameraId2SurfaceCombinations.containsKey(str2)) {
                    supportedSurfaceCombination = this.cameraId2SurfaceCombinations.get(str2);
                } else {
                    supportedSurfaceCombination = (SupportedSurfaceCombination) hashMap.get(str2);
                }
                hashMap2.put(str2, supportedSurfaceCombination);
            }
            this.cameraId2SurfaceCombinations.clear();
            this.cameraId2SurfaceCombinations.putAll(hashMap2);
        }
    }

    public final SupportedSurfaceCombination createCombination(String str) throws CameraUnavailableException {
        CombinationHelper helper;
        // API 35 and later gets a ContextHolder2 over this id and manager. Earlier levels share
        // CombinationHelper.DEFAULT.
        if (Build.VERSION.SDK_INT >= 35) {
            helper = new ContextHolder2(this.context, str, this.cameraInfo);
        } else {
            helper = CombinationHelper.DEFAULT;
        }
        return new SupportedSurfaceCombination(this.context, str, this.cameraInfo, this.camcorderProfileProvider, helper);
    }
}
