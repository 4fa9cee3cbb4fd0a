/*
 * Dialog button listener that, when pressed, calls BuildersKt.e with the lifecycle scope of the
 * ContactsSettingsFragment's view and a new ContactsSettingsFragment$showDeleteFavoritesDialog$1$1
 * block carrying the fragment and the stored favorite string.
 */
package com.torrovo.ngtc.settings.view;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import unnamed.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LifecycleOwner;

public final class DeleteFavoritesClickListener implements DialogInterface.OnClickListener {
   public final ContactsSettingsFragment fragment;
   public final String favorite;

   public DeleteFavoritesClickListener(ContactsSettingsFragment fragment, String str) {
       this.fragment = fragment;
       this.favorite = str;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
       ContactsSettingsFragment fragment = this.fragment;
       LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
       Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
       // The scope comes from the view's lifecycle owner, not the fragment's own, so it follows
       // the lifetime of the fragment's view.
       BuildersKt.e(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), null, null, new ContactsSettingsFragment$showDeleteFavoritesDialog$1$1(fragment, this.favorite, null), 3);
   }
}
