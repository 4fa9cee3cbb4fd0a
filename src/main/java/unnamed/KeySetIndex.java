/*
 * Indexes keys of one primitive type by their identifier bytes, keeping a primary entry and a
 * concurrent map from identifier to a list of entries. Lookups wrap raw bytes in ByteArrayKey so
 * arrays match by content rather than by reference. An identifier with no entries yields an empty
 * list instead of null.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class KeySetIndex<P> {
    public final Class<P> keyType;

    public KeyEntry<P> primaryEntry;

    public final ConcurrentHashMap entriesByPrefix = new ConcurrentHashMap();

    public KeySetIndex(Class<P> keyType) {
        this.keyType = keyType;
    }

    public final List<KeyEntry<P>> getEntries(byte[] identifier) {
        // The unchecked cast requires every value stored in the map to be a List of KeyEntry.
        List<KeyEntry<P>> entry = (List<KeyEntry<P>>) entriesByPrefix.get(new ByteArrayKey(identifier));
        return entry == null ? Collections.emptyList() : entry;
    }

    public static final class KeyEntry<P> {
        public final P key;
        public final byte[] identifier;
        public final KeyStatusType status;
        public final OutputPrefixType prefixType;

        public KeyEntry(Object key, byte[] identifier, KeyStatusType status, OutputPrefixType prefixType) {
            this.key = (P) key;
            // Copies the identifier so later changes to the caller's array cannot alter the entry;
            // a null identifier throws NullPointerException here.
            this.identifier = Arrays.copyOf(identifier, identifier.length);
            this.status = status;
            this.prefixType = prefixType;
        }

        public final byte[] getIdentifier() {
            byte[] arr = identifier;
            return arr == null ? null : Arrays.copyOf(arr, arr.length);
        }

    }

    public static final class ByteArrayKey implements Comparable {
        public final byte[] bytes;

        public ByteArrayKey(byte[] bytes) {
            this.bytes = Arrays.copyOf(bytes, bytes.length);
        }

        @Override
        public final String toString() {
            return ByteArrays.format(this.bytes);
        }

        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof ByteArrayKey)) {
                return false;
            } else {
                return Arrays.equals(bytes, ((ByteArrayKey) o).bytes);
            }
        }

        @Override
        public final int hashCode() {
            return Arrays.hashCode(bytes);
        }

        /**
         * Orders shorter arrays first, then by the first differing signed byte; for example {1}
         * sorts before {0, 0} because 1 - 2 = -1, and {-1} before {1} because -1 - 1 = -2.
         */
        @Override
        public final int compareTo(Object o) {
            ByteArrayKey other = (ByteArrayKey) o;
            if (bytes.length != other.bytes.length) {
                return bytes.length - other.bytes.length;
            }

            for (int index = 0; index < bytes.length; index++) {
                if (bytes[index] != other.bytes[index]) {
                    return bytes[index] - other.bytes[index];
                }
            }
            return 0;
        }
    }
}
