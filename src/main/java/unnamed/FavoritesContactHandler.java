/*
 * Starts a call to a contact picked on the favorites screen. It records the contact and the chosen
 * call devices on the fragment, then asks the fragment to call the contact's phone number.
 */
package unnamed;

import com.galdeto.unify.profile_page.favorites.FavoritesFragment;
import com.torrovo.circuit.sdk.model.Contact;
import com.torrovo.ngtc.callrouting.CallDevices;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FavoritesContactHandler implements Function2 {
  public final FavoritesFragment fragment;

  public FavoritesContactHandler(FavoritesFragment favoritesFragment) {
    fragment = favoritesFragment;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Contact contact = (Contact) obj;
    CallDevices callDevices = (CallDevices) obj2;
    Intrinsics.checkNotNullParameter(contact, "contact");
    Intrinsics.checkNotNullParameter(callDevices, "device");
    FavoritesFragment favoritesFragment = this.fragment;
    favoritesFragment.setSelectedContact(contact);
    favoritesFragment.setCallDevices(callDevices);
    String phoneNumber = contact.getPhoneNumber();
    // A contact without a phone number still goes to makeCall, with an empty string as the number.
    if (phoneNumber == null) {
      phoneNumber = "";
    }
    // makeCall reads the devices back from the fragment, so setCallDevices must run before this
    // line.
    favoritesFragment.makeCall(contact, phoneNumber, favoritesFragment.getCallDevices());
    return Unit.INSTANCE;
  }
}
