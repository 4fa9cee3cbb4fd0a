/*
 * Handles a click on the remove-picture action: logs it, asks the fragment's AvatarUploadViewModel
 * to remove the avatar picture, then dismisses the ChangePictureBottomDialogFragment.
 */
package com.torrovo.ngtc.presence;

import android.view.View;

import com.torrovo.circuit.log.Log;


public final class RemovePictureClickListener implements View.OnClickListener {
   public final ChangePictureBottomDialogFragment fragment;

   public RemovePictureClickListener(ChangePictureBottomDialogFragment fragment) {
       this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
       Log.u("ChangePictureBottomDialogFragment", "onRemovePictureClicked");
       ChangePictureBottomDialogFragment fragment1 = this.fragment;
       // The view model is fetched from the fragment on each click instead of being held by this
       // listener.
       AvatarUploadViewModel avatarUploadViewModel = fragment1.getViewModel();
       avatarUploadViewModel.removeAvatarPicture();
       fragment1.dismiss();
   }
}
