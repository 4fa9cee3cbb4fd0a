/*
 * Groups four views, a root scroll view, a radio button, an edit text and a linear layout, so they
 * can be passed around as one object.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class ContactFormViews {

    public final ScrollView root;

    public final RadioButton radioButton;

    public final AppCompatEditText editText;

    public final LinearLayoutCompat layout;

    /**
     * Each reference is assigned once here and is final after that; null arguments are not
     * checked.
     */
    public ContactFormViews(ScrollView root, RadioButton radioButton, AppCompatEditText editText, LinearLayoutCompat layout) {
        this.root = root;
        this.radioButton = radioButton;
        this.editText = editText;
        this.layout = layout;
    }
}
