/*
 * Value key that identifies a rendition by its format, track group and track indices, request
 * headers and language. equals and hashCode compare the same five fields, so equal keys always
 * hash alike and work as map or set keys.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

@Deprecated
public final class RenditionKey {

    public final com.google.android.exoplayer2.Format format;

    public final ImmutableMap<String, String> headers;

    public final String language;

    public final int groupIndex;

    public final int trackIndex;


    public RenditionKey(
            com.google.android.exoplayer2.Format format,
            int groupIndex,
            int trackIndex,
            ImmutableMap<String, String> headers,
            String language) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.format = format;
        // copyOf keeps an immutable snapshot, so later changes to a mutable map passed in do not
        // alter this key.
        this.headers = ImmutableMap.copyOf(headers);
        this.language = language;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RenditionKey that = (RenditionKey) o;
        return groupIndex == that.groupIndex
                && trackIndex == that.trackIndex
                && format.equals(that.format)
                && headers.equals(that.headers)
                && language.equals(that.language);
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result = 31 * result + value. With groupIndex 1 and
        // trackIndex 2, the first two steps give 7*31+1 = 218, then 218*31+2 = 6760.
        int result = 7;
        result = 31 * result + groupIndex;
        result = 31 * result + trackIndex;
        result = 31 * result + format.hashCode();
        result = 31 * result + headers.hashCode();
        result = 31 * result + language.hashCode();
        return result;
    }
}
