/*
 * Holds the contact settings layout's views so code can reach each source's connect button and
 * account label as fields; the constructor only stores the views it is passed, and getRoot returns
 * the scroll view at the top of the layout.
 */
package unnamed;

import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * The contact sources' views (res/layout/fragment_contacts_settings.xml): for Google contacts,
 * Exchange on premises and Exchange Online, the connect button and the signed-in account.
 */
public final class ContactsSettingsBinding implements ViewBinding {
    /**
     * The layout's top view stays private and is reached only through getRoot, as ViewBinding
     * asks.
     */
    private final ScrollView rootView;
    public final Button googleContactsConnectButton;
    public final TextView googleContactsLoggedUser;
    public final Button microsoftExchangeOnPremConnectButton;
    public final TextView microsoftExchangeOnPremLoggedUser;
    public final Button microsoftExchangeOnlineConnectButton;
    public final TextView microsoftExchangeOnlineLoggedUser;

    /**
     * Each view is stored as given, in the order of the parameters; nothing here checks for null.
     */
    public ContactsSettingsBinding(ScrollView rootView, Button googleContactsConnectButton, TextView googleContactsLoggedUser,
            Button microsoftExchangeOnPremConnectButton, TextView microsoftExchangeOnPremLoggedUser,
            Button microsoftExchangeOnlineConnectButton, TextView microsoftExchangeOnlineLoggedUser) {
        this.rootView = rootView;
        this.googleContactsConnectButton = googleContactsConnectButton;
        this.googleContactsLoggedUser = googleContactsLoggedUser;
        this.microsoftExchangeOnPremConnectButton = microsoftExchangeOnPremConnectButton;
        this.microsoftExchangeOnPremLoggedUser = microsoftExchangeOnPremLoggedUser;
        this.microsoftExchangeOnlineConnectButton = microsoftExchangeOnlineConnectButton;
        this.microsoftExchangeOnlineLoggedUser = microsoftExchangeOnlineLoggedUser;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
