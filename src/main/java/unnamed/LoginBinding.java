package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the login screen (layout fragment_base_login) that its fragment uses; the QR icon
 * may be absent.
 */
public final class LoginBinding {
    public final ConstraintLayout root;
    public final CredentialsBinding credentials;
    public final ImageView fullLogo;
    public final ButtonProgressHolder loginButton;
    public final TextView loginError;
    public final ImageView qrCodeIcon;

    public LoginBinding(ConstraintLayout root, CredentialsBinding credentials, ImageView fullLogo, ButtonProgressHolder loginButton, TextView loginError, ImageView qrCodeIcon) {
        this.root = root;
        this.credentials = credentials;
        this.fullLogo = fullLogo;
        this.loginButton = loginButton;
        this.loginError = loginError;
        this.qrCodeIcon = qrCodeIcon;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
