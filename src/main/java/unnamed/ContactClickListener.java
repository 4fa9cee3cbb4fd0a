/*
 * Click handler for a contact row that reports a phone selection to the holder's listener. When
 * the row's selection indicator is visible, an empty CheckedPhoneNumber is sent. Otherwise the
 * number is built from the contact's id and display name and the first element of the number pair.
 */
package unnamed;

import android.view.View;

import com.torrovo.ngtc.contacts.ContactItem;
import com.torrovo.ngtc.user.search.CheckedPhoneNumber;

import kotlin.Pair;

public final class ContactClickListener implements View.OnClickListener {

    public final ContactViewHolder owner;
    public final ContactItem contact;
    public final Pair numberPair;

    public ContactClickListener(ContactViewHolder contactViewHolder, ContactItem contactItem, Pair pair) {
        owner = contactViewHolder;
        contact = contactItem;
        numberPair = pair;
    }

    @Override
    public final void onClick(View view) {
        ContactViewHolder contactViewHolder = owner;
        // 0 is View.VISIBLE, so a visible indicator leads to the empty number.
        if (contactViewHolder.binding.selectionIndicator.getVisibility() == 0) {
            contactViewHolder.listener.onPhoneSelected(new CheckedPhoneNumber(null, null, null, 7, null));
        } else {
            ContactItem contactItem = contact;
            // The pair's first element must be a String, or the cast fails.
            contactViewHolder.listener.onPhoneSelected(new CheckedPhoneNumber(contactItem.getId(), (String) numberPair.getFirst(), contactItem.getDisplayName()));
        }
    }
}
