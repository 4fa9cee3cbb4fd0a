/*
 * A Parcelable holder for an IntentSender, an optional Intent, a request code and flags.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
class PendingIntentData(
    val sender: IntentSender,
    val intent: Intent?,
    val requestCode: Int,
    val flags: Int
) : Parcelable {
    /**
     * The write order must match the read order in createFromParcel: sender, intent, requestCode,
     * flags.
     */
    override fun writeToParcel(dest: Parcel, parcelFlags: Int) = with(dest) {
        writeParcelable(sender, parcelFlags)
        writeParcelable(intent, parcelFlags)
        writeInt(requestCode)
        writeInt(flags)
    }

    internal companion object CREATOR : Parcelable.Creator<PendingIntentData> {
        override fun createFromParcel(inParcel: Parcel) = with(inParcel) {
            // The sender is required, so a parcel with a null sender entry throws
            // NullPointerException; a null intent is passed through.
            PendingIntentData(
                readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
                readParcelable(Intent::class.java.classLoader),
                readInt(),
                readInt()
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<PendingIntentData>(size)
    }
    override fun describeContents() = 0
}
