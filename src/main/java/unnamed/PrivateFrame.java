/*
 * ID3 PRIV frame holding an owner string and a raw data payload, parcelable through CREATOR.
 * Equality compares the owner through AndroidVersion.areEqual and the payload by content, and
 * hashCode combines the same two fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

@Deprecated
public final class PrivateFrame extends Id3Frame {
    public static final Parcelable.Creator<PrivateFrame> CREATOR = new Parcelable.Creator<PrivateFrame>() {
        @Override
        public final PrivateFrame createFromParcel(Parcel parcel) {
            return new PrivateFrame(parcel);
        }

        @Override
        public final PrivateFrame[] newArray(int size) {
            return new PrivateFrame[size];
        }
    };
    public final String owner;
    public final byte[] data;

    public PrivateFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || PrivateFrame.class != other.getClass()) {
            return false;
        }
        PrivateFrame frame = (PrivateFrame) other;
        return AndroidVersion.areEqual(this.owner, frame.owner) && Arrays.equals(this.data, frame.data);
    }

    @Override
    public final int hashCode() {
        String str = this.owner;
        // With a null owner this is 527 * 31 = 16337 plus the payload's content hash, so equal
        // frames hash alike.
        return Arrays.hashCode(this.data) + ((527 + (str != null ? str.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // Only the owner is shown; the payload bytes are left out.
        return id + ": owner=" + this.owner;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Owner comes first, then payload; the Parcel constructor reads in this same order, so
        // both must change together.
        parcel.writeString(this.owner);
        parcel.writeByteArray(this.data);
    }

    public PrivateFrame(Parcel parcel) {
        super("PRIV");
        String readString = parcel.readString();
        int sdkInt = AndroidVersion.SDK_INT;
        this.owner = readString;
        this.data = parcel.createByteArray();
    }
}
