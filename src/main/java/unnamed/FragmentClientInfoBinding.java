/*
 * Holds the screen's LinearLayout root and seven TextViews, passed in already found. It inflates
 * nothing and only keeps the references.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The client info screen's views (layout fragment_client_info), looked up by ClientInfoFragment.
 */
public final class FragmentClientInfoBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView clientName;
    public final TextView copyright;
    /**
     * The four link fields are plain TextViews like the rest. Any link behaviour comes from
     * whoever sets their text or listeners.
     */
    public final TextView linkDataProtection;
    public final TextView linkEula;
    public final TextView linkSoftwareInfo;
    public final TextView linkTerms;
    public final TextView version;

    /**
     * Stores each view as given, in parameter order.
     */
    public FragmentClientInfoBinding(LinearLayout root, TextView clientName, TextView copyright,
            TextView linkDataProtection, TextView linkEula, TextView linkSoftwareInfo, TextView linkTerms,
            TextView version) {
        this.root = root;
        this.clientName = clientName;
        this.copyright = copyright;
        this.linkDataProtection = linkDataProtection;
        this.linkEula = linkEula;
        this.linkSoftwareInfo = linkSoftwareInfo;
        this.linkTerms = linkTerms;
        this.version = version;
    }

    /**
     * Returns the same root that the constructor received.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
