/*
 * Sets a link URI on a ContentInfo builder through a static call.
 */
package unnamed;

import android.net.Uri;
import android.view.ContentInfo;

public final class ContentInfoLinkHelper {
    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }
}
