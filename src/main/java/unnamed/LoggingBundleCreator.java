/*
 * Holds three unrelated pieces: a log helper, a Bundle reader that rebuilds a BundledArray, and a
 * listener callback.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class LoggingBundleCreator implements Bundler.Listener, com.google.android.exoplayer2.f.a {
    /**
     * str and str2 are joined in that order as the message, and str3 goes first to LogUtil.log.
     */
    public static void logMessage(String str, String str2, String str3) {
        LogUtil.log(str3, new StringBuilder(str).append(str2).toString());
    }

    @Override // com.google.android.exoplayer2.f.a
    public com.google.android.exoplayer2.f c(Bundle bundle) {
        // A missing KEY_ITEMS list gives an empty BundledArray; otherwise each parcelable is
        // turned into a BundledItem through CREATOR.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(BundledArray.KEY_ITEMS);
        return parcelableArrayList == null ? new BundledArray() : new BundledArray((BundledItem[]) BundleLists.fromBundleList(BundledItem.CREATOR, parcelableArrayList).toArray(new BundledItem[0]));
    }

    /**
     * Only casts and calls getClass, so it throws on a null or wrongly typed listener and
     * otherwise does nothing.
     */
    @Override // unnamed.Bundler.Listener
    public void invoke(Object listener) {
        ((EventReceiver) listener).getClass();
    }
}
