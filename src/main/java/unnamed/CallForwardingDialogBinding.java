/*
 * Inflates the forwarding dialog's layout and looks up its four views once, so the dialog reads
 * the chosen option and the typed number through fields. Instances come only from inflate.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.viewbinding.ViewBinding;
import com.torrovo.ngtc.R;

/**
 * The forwarding number dialog's views (res/layout/fragment_call_forwarding_options.xml): the
 * voicemail and custom number options, the number field and the container of the numbers used
 * before.
 */
public final class CallForwardingDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RadioButton voiceMailButton;
    public final RadioButton customNumberButton;
    public final EditText customNumberInput;
    public final LinearLayout optionsContainer;

    /**
     * findViewById returns null for an id missing from the layout, so that shows up later as a
     * null field, not here.
     */
    private CallForwardingDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.voiceMailButton = rootView.findViewById(R.id.voice_mail_option);
        this.customNumberButton = rootView.findViewById(R.id.custom_number);
        this.customNumberInput = rootView.findViewById(R.id.custom_number_field);
        this.optionsContainer = rootView.findViewById(R.id.options_container);
    }

    public static CallForwardingDialogBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, which the cast
        // expects to be a LinearLayout.
        return new CallForwardingDialogBinding((LinearLayout) inflater.inflate(R.layout.fragment_call_forwarding_options, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
