/*
 * Parcelable key holding an index. The index is the only value written to a parcel and read back,
 * so a round trip yields an equal key.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable key that wraps an [index].
 */
@SuppressLint("BanParcelableUsage")
public data class LazyKey(public val index: Int) : Parcelable {

    public override fun describeContents(): Int = 0
    public override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.writeInt(index)

    public override fun toString(): String = "DefaultLazyKey(index=$index)"

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<LazyKey> = object : Parcelable.Creator<LazyKey> {
            // Reads the single int that writeToParcel wrote.
            override fun createFromParcel(source: Parcel): LazyKey = LazyKey(source.readInt())
            override fun newArray(size: Int): Array<LazyKey?> = arrayOfNulls(size)
        }
    }
}
