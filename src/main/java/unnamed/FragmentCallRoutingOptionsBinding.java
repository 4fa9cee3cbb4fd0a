/*
 * Holds views already found in the layout and inflates nothing. The six RadioButtons and their
 * RadioGroup are public for the dialog to read and set, while the root ScrollView stays private
 * behind getRoot.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The incoming call routing dialog's views (res/layout/fragment_call_routing_options.xml): one
 * option for each routing in their group.
 */
public final class FragmentCallRoutingOptionsBinding implements ViewBinding {
    private final ScrollView rootView;
    public final RadioButton alternativeNumber;
    public final RadioButton defaultRouting;
    public final RadioButton deskPhone;
    /**
     * The group holding the routing buttons, through which the checked option can be read or set.
     */
    public final RadioGroup groupRoutingOptions;
    public final RadioButton other;
    public final RadioButton unifyPhoneClient;
    public final RadioButton voicemail;

    public FragmentCallRoutingOptionsBinding(ScrollView rootView, RadioButton alternativeNumber, RadioButton defaultRouting,
            RadioButton deskPhone, RadioGroup groupRoutingOptions, RadioButton other, RadioButton unifyPhoneClient,
            RadioButton voicemail) {
        this.rootView = rootView;
        this.alternativeNumber = alternativeNumber;
        this.defaultRouting = defaultRouting;
        this.deskPhone = deskPhone;
        this.groupRoutingOptions = groupRoutingOptions;
        this.other = other;
        this.unifyPhoneClient = unifyPhoneClient;
        this.voicemail = voicemail;
    }

    /**
     * Returns the ScrollView that wraps the whole form; ViewBinding callers use it as the
     * fragment's view.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
