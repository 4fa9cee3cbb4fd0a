/*
 * Combines a KeySetIndex of MAC primitives into one MAC. Tags are computed only with the primary
 * entry and begin with that entry's identifier. Verification splits off a five-byte prefix and
 * tries every entry registered under it, then tries every RAW entry against the whole tag. It
 * fails only if none of them succeeds.
 */
package unnamed;

import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

public final class z84 implements PrimitiveSetWrapper {

    public static final Logger logger = Logger.getLogger(z84.class.getName());

    public static final class MacPrimitiveSet implements MacPrimitive {
        public final KeySetIndex<MacPrimitive> primitives;
        // Appended to the data when a LEGACY key computes or verifies a tag.
        public final byte[] legacyPrefix = {0};

        public MacPrimitiveSet(KeySetIndex<MacPrimitive> primitives) {
            this.primitives = primitives;
        }

        @Override
        public byte[] compute(final byte[] data) throws GeneralSecurityException {
            // Only a LEGACY primary changes the MAC input, combining the data with legacyPrefix;
            // both branches then build the tag from the identifier and the raw MAC.
            if (primitives.primaryEntry.prefixType.equals(OutputPrefixType.LEGACY)) {
                byte[] macResult =
                        ((MacPrimitive) primitives.primaryEntry.key).compute(r70.i(data, legacyPrefix));
                return r70.i(primitives.primaryEntry.getIdentifier(), macResult);
            } else {
                byte[] macResult =
                        ((MacPrimitive) primitives.primaryEntry.key).compute(data);
                return r70.i(primitives.primaryEntry.getIdentifier(), macResult);
            }
        }

        @Override
        public void verify(byte[] mac, final byte[] data) throws GeneralSecurityException {
            // A tag of five bytes or fewer cannot hold a prefix plus a nonempty MAC, so it is
            // rejected before any key is tried.
            if (mac.length <= 5) {
                throw new GeneralSecurityException("tag too short");
            }
            // With a 12-byte tag, bytes 0 to 4 select the entries and bytes 5 to 11 are the MAC
            // they check.
            byte[] prefix = Arrays.copyOf(mac, 5);
            byte[] macNoPrefix =
                    Arrays.copyOfRange(mac, 5, mac.length);

            // Try each key with a matching ID.
            for (KeySetIndex.KeyEntry<MacPrimitive> entry :
                    primitives.getEntries(prefix)) {
                try {
                    // LEGACY entries check the data combined with legacyPrefix, matching what
                    // compute feeds a LEGACY primary.
                    if (entry.prefixType.equals(OutputPrefixType.LEGACY)) {
                        entry.key.verify(macNoPrefix, r70.i(data, legacyPrefix));
                    } else {
                        entry.key.verify(macNoPrefix, data);
                    }
                    // This is a successful verification.
                    return;
                } catch (GeneralSecurityException e) {
                    // A failure here is logged and the next entry is tried; the first success
                    // returns.
                    logger.info(
                            "tag prefix matches a key, but cannot verify: "
                                    + e);
                }
            }
            // None of the entries with matching prefixes match. Now, let's go through the RAW keys
            // (if any).
            for (KeySetIndex.KeyEntry<MacPrimitive> entry :
                    primitives.getEntries(PrefixFormat.RAW_PREFIX)) {
                try {
                    // RAW entries check the whole tag, prefix bytes included.
                    entry.key.verify(mac, data);
                    return;
                } catch (GeneralSecurityException e) {
                    // Ignored as we expect this to fail sometimes, no need to log each failure.
                }
            }
            throw new GeneralSecurityException("invalid MAC");
        }
    }

    @Override
    public Class<MacPrimitive> primitiveClass() {
        return MacPrimitive.class;
    }

    @Override
    public Class<MacPrimitive> inputPrimitiveClass() {
        return MacPrimitive.class;
    }

    @Override
    public Object wrap(KeySetIndex keySetIndex) throws GeneralSecurityException {

        // The index is kept as given, and its primary entry is read again on every compute.
        return new MacPrimitiveSet(keySetIndex);
    }

}
