/*
 * Builds a no-argument callback that, when invoked, reads the phone number's current favorite
 * flag, logs it, and hands the number, the contact and that flag to the fragment's view model's
 * toggleFavorite, then returns Unit.
 */
package com.galdeto.unify.profile_page.profiles;

import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.Contact;
import com.torrovo.circuit.sdk.model.PhoneNumber;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class FavoriteToggle implements Function0 {
  public FavoriteToggle(ProfilePageFragment fragment, PhoneNumber phoneNumber, Contact contact) {
    this.fragment = fragment;
    this.phoneNumber = phoneNumber;
    this.contact = contact;
  }

  @Override
  public final Object invoke() {
    int defaultCode = ProfilePageFragment.DEFAULT_CODE;
    ProfilePageViewModel viewModel = this.fragment.getViewModel();
    PhoneNumber phoneNumber = this.phoneNumber;
    boolean isFavorite;
    if (phoneNumber != null) {
      // Only an explicit Boolean.TRUE counts as favorite, so a null or FALSE result gives false.
      isFavorite = Intrinsics.areEqual(phoneNumber.isFavorite(), Boolean.TRUE);
    } else {
      isFavorite = false;
    }
    // String.valueOf turns a null number into the text "null" instead of throwing.
    String phoneNumberString = String.valueOf(phoneNumber);
    Contact contact = this.contact;

    Log.d("ProfilePageViewModel", "toggleFavorite " + isFavorite + " of phoneNumber: " + phoneNumberString + " of contact: " + contact);

    // The flag passed is the state before toggling; a null number still reaches the view model,
    // with false.
    viewModel.toggleFavorite(phoneNumber, contact, isFavorite);
    return Unit.INSTANCE;
  }

   public final ProfilePageFragment fragment;
   public final PhoneNumber phoneNumber;
   public final Contact contact;
}
