/*
 * Holds direct references to the views of the account settings layout, all handed in by the
 * constructor, so screens reach them as fields instead of looking them up by id. getRoot returns
 * the ConstraintLayout that contains them all.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * The account settings' views (res/layout/account_settings_layout.xml): the last login's label
 * and date, and the change password button with its group.
 */
public final class AccountSettingsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView lastLoginLabel;
    public final Button changePasswordButton;
    /**
     * A ConstraintLayout Group: its visibility applies at once to every view it references.
     */
    public final Group changePasswordGroup;
    public final TextView lastLoginDate;

    public AccountSettingsBinding(ConstraintLayout rootView, TextView lastLoginLabel, Button changePasswordButton, Group changePasswordGroup, TextView lastLoginDate) {
        this.rootView = rootView;
        this.lastLoginLabel = lastLoginLabel;
        this.changePasswordButton = changePasswordButton;
        this.changePasswordGroup = changePasswordGroup;
        this.lastLoginDate = lastLoginDate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
