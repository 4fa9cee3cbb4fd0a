/*
 * Comparator whose behaviour is fixed at construction. Kind 0 orders Files by name in reverse. Any
 * other kind orders AudioRenderer.ReportRecord values by bitrate and channel count through a
 * comparison chain.
 */
package unnamed;

import com.google.common.collect.Ordering;

import java.io.File;
import java.util.Comparator;

public final class FileOrRecordComparator implements Comparator {
    public final int kind;

    public FileOrRecordComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (kind) {
            case 0: {
                File file1 = (File) obj1;
                File file2 = (File) obj2;
                // The arguments are swapped, so names sort descending: "b.log" comes before
                // "a.log".
                return (file2.getName()).compareTo(file1.getName());
            }
            default: {
                AudioRenderer.ReportRecord record1;

                Ordering directionComparator;

                record1 = (AudioRenderer.ReportRecord) obj1;
                AudioRenderer.ReportRecord record2 = (AudioRenderer.ReportRecord) obj2;

                // Only the first record's constraint and capability flags choose between
                // VALUE_ORDERING and its reverse for the later steps.
                if (record1.withinConstraints && record1.withinCapabilities) {
                    directionComparator = AudioRenderer.VALUE_ORDERING;
                } else {
                    directionComparator = AudioRenderer.VALUE_ORDERING.reverse();
                }
                OrderingFactory.ActiveChain comparisonChain = OrderingFactory.START;
                int bitrate1 = record1.bitrate;
                Integer boxedBitrate1 = bitrate1;
                Integer boxedBitrate2 = record2.bitrate;
                // The first step uses reversed VALUE_ORDERING on bitrate only when
                // record1.parameters.forceLowestBitrate is set, and NO_ORDERING otherwise. Channel
                // count and then bitrate follow with the direction chosen above.
                return comparisonChain.compare(record1.parameters.forceLowestBitrate
                                ? AudioRenderer.VALUE_ORDERING.reverse() : AudioRenderer.NO_ORDERING,
                        boxedBitrate1, boxedBitrate2)
                        .compare(directionComparator, record1.channelCount, record2.channelCount)
                        .compare(directionComparator, bitrate1, record2.bitrate).result();
            }
        }
    }
}
