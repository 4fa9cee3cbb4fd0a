/*
 * Stores a presence code in a linked chain of scoped records and saves it as a Parcel. The
 * constructor heads the chain with a record for the current scope's id. writeToParcel writes only
 * the int from getPresenceCode(), and CREATOR rebuilds an instance from that int under whichever
 * scope is current when reading.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
class SavedPresence : PresenceBase, Parcelable {

    constructor(presence: Int) : super() {
        val scope = StateScopes.current()
        val record = PresenceBase.Record(scope.currentId(), presence)
        // Scopes other than the root one also get a second record with id 1
        if (scope !is RootStateScope) {
            record.next = PresenceBase.Record(1, presence)
        }
        firstRecord = record
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(getPresenceCode())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedPresence> = object : Parcelable.Creator<SavedPresence> {
            override fun createFromParcel(`in`: Parcel): SavedPresence {
                return SavedPresence(`in`.readInt())
            }

            override fun newArray(size: Int): Array<SavedPresence?> {
                return arrayOfNulls<SavedPresence>(size)
            }
        }
    }

}
