/*
 * Describes a video layout as a LayoutName enum plus a list of layout mappings whose element type
 * is not fixed. The constructor starts the mapping as an immutable empty list, and the setters
 * replace either field without checks. equals and hashCode combine both fields in the same order.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class VideoLayout implements Serializable {
    private List<Object> layoutMapping;
    private LayoutName layoutName;

    /**
     * Codes run from 1 to 6 in declaration order. fromValue returns null for any other code, so
     * callers must handle a missing layout.
     */
    public enum LayoutName {
        SINGLE(1),
        VIDEO_SCREEN_50_50(2),
        VIDEO_SCREEN_75_25(3),
        VIDEO_SCREEN_25_75(4),
        SINGLE_VIDEO(5),
        DEFAULT(6);
        
        private int value;

        private LayoutName(int value) {
            this.value = value;
        }

        public static LayoutName fromValue(int i) {
            if (i == 1) {
                return SINGLE;
            }
            if (i == 2) {
                return VIDEO_SCREEN_50_50;
            }
            if (i == 3) {
                return VIDEO_SCREEN_75_25;
            }
            if (i == 4) {
                return VIDEO_SCREEN_25_75;
            }
            if (i == 5) {
                return SINGLE_VIDEO;
            }
            if (i == 6) {
                return DEFAULT;
            }
            return null;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * The default empty list cannot be added to, so callers replace it through setLayoutMapping
     * instead.
     */
    public VideoLayout() {
        List noneMappings;
        noneMappings = Collections.emptyList();
        this.layoutMapping = noneMappings;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class cls = obj.getClass();
        Class ownClass = VideoLayout.class;
        if (ownClass == cls) {
            VideoLayout videoLayout = (VideoLayout) obj;
            // Layout names compare by identity, and mappings compare element by element in order.
            if (this.layoutName != videoLayout.layoutName) {
                return false;
            }
            List<Object> mapping = this.layoutMapping;
            if (mapping != null) {
                if (!mapping.equals(videoLayout.layoutMapping)) {
                    return false;
                }
            } else {
                if (videoLayout.layoutMapping != null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public List<Object> getLayoutMapping() {
        return this.layoutMapping;
    }

    public LayoutName getLayoutName() {
        return this.layoutName;
    }

    /**
     * With the defaults (name null, empty mapping) the result is (0 + 31) * 31 + 1 = 962, since an
     * empty list hashes to 1; after setLayoutMapping(null) it is 961.
     */
    public int hashCode() {
        int mappingHash = 0;
        LayoutName name = this.layoutName;
        int nameHash = 0;
        if (name != null) {
            nameHash = name.hashCode();
        }
        int result = (nameHash + 31) * 31;
        List<Object> mapping = this.layoutMapping;
        if (mapping != null) {
            mappingHash = mapping.hashCode();
        }
        return result + mappingHash;
    }

    public void setLayoutMapping(List<Object> layoutMapping) {
        this.layoutMapping = layoutMapping;
    }

    public void setLayoutName(LayoutName layoutName) {
        this.layoutName = layoutName;
    }

    public String toString() {
        return "VideoLayout{layoutName=" + this.layoutName + "layoutMapping=" + this.layoutMapping;
    }
}
