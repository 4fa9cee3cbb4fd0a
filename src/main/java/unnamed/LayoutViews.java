/*
 * Holds four views of one layout. The constructor maps rootView to scrollView, osBssidRadioButton
 * to radioButton, startFreqTextView to editText and parentLayout to container, in a different
 * order from the field declarations.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class LayoutViews {
    public final LinearLayoutCompat container;
    public final ScrollView scrollView;
    public final RadioButton radioButton;
    public final AppCompatEditText editText;

    public LayoutViews(ScrollView rootView, RadioButton osBssidRadioButton,
                       AppCompatEditText startFreqTextView, LinearLayoutCompat parentLayout)
    {
        this.scrollView = rootView;
        this.radioButton = osBssidRadioButton;
        this.editText = startFreqTextView;
        this.container = parentLayout;
    }

}
