package com.torrovo.ngtc.presence;

import android.view.View;

import com.torrovo.circuit.log.Log;

import unnamed.BuildersKt;

/**
 * Click handler for the remove-picture option. It passes the removal to the fragment's view model
 * first, then closes the dialog.
 */
public final class RemovePictureClickListener implements View.OnClickListener {
   public final ChangePictureBottomDialogFragment fragment;

   public RemovePictureClickListener(ChangePictureBottomDialogFragment fragment) {
       this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
       Log.u("ChangePictureBottomDialogFragment", "onRemovePictureClicked");
       ChangePictureBottomDialogFragment fragment1 = this.fragment;
       AvatarUploadViewModel avatarUploadViewModel = fragment1.getViewModel();
       BuildersKt.e(avatarUploadViewModel, null, null, new ChangePictureBottomDialogViewModel$removeAvatarPicture$1(avatarUploadViewModel, null), 3);
       fragment1.dismiss();
   }
}
