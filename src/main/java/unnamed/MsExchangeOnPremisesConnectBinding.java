package unnamed;

import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The Exchange on-premises sign-in's views (res/layout/fragment_ms_exchange_on_premises_connect.xml):
 * the connect button and the password, server address and user name fields.
 */
public final class MsExchangeOnPremisesConnectBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    public final Button connectButton;
    public final EditText exchangePasswordEditText;
    public final EditText exchangeURLEditText;
    public final EditText exchangeUsernameEditText;

    public MsExchangeOnPremisesConnectBinding(LinearLayoutCompat rootView, Button connectButton, EditText exchangePasswordEditText,
            EditText exchangeURLEditText, EditText exchangeUsernameEditText) {
        this.rootView = rootView;
        this.connectButton = connectButton;
        this.exchangePasswordEditText = exchangePasswordEditText;
        this.exchangeURLEditText = exchangeURLEditText;
        this.exchangeUsernameEditText = exchangeUsernameEditText;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
