package unnamed;

import android.widget.LinearLayout;

/**
 * The credentials part of the login screen: the layout that holds the email and password fields.
 */
public final class CredentialsBinding {
    public final LinearLayout credentialsLayout;

    public CredentialsBinding(LinearLayout credentialsLayout) {
        this.credentialsLayout = credentialsLayout;
    }
}
