/*
 * Decides once, from two quirk sets, whether deferrable surfaces must be closed explicitly, and
 * closes them when any of three camera quirks is present. The texture-view quirk is looked up in
 * the secondary set; the other two are looked up in the primary set.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.ArrayList;

public final class ForceCloseSurfaces {
    public final boolean hasTextureViewClosedQuirk;
    public final boolean hasPreviewOrientationQuirk;
    public final boolean hasSecondarySessionQuirk;

    public ForceCloseSurfaces(QuirkChecker primaryQuirks, QuirkChecker secondaryQuirks) {
        this.hasTextureViewClosedQuirk = secondaryQuirks.contains(TextureViewIsClosedQuirk.class);
        this.hasPreviewOrientationQuirk = primaryQuirks.contains(PreviewOrientationIncorrectQuirk.class);
        this.hasSecondarySessionQuirk = primaryQuirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    /**
     * Does nothing unless at least one quirk flag is set and the list is non-null. Each element is
     * cast to DeferrableSurface, so any other element type throws ClassCastException.
     */
    public final void closeDeferrableSurfaces(ArrayList surfaces) {
        if (this.hasTextureViewClosedQuirk || this.hasPreviewOrientationQuirk || this.hasSecondarySessionQuirk) {
            if (surfaces != null) {
                for (DeferrableSurface surface : (ArrayList<DeferrableSurface>) surfaces) {
                    surface.a();
                }

                LogUtil.isLoggable(3, "ForceCloseDeferrableSurface");
            }

        }
    }
}
