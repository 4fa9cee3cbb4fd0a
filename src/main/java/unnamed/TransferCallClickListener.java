/*
 * A click listener that calls navigateBack on the transfer call fragment; the clicked view is not
 * used.
 */
package unnamed;

import android.view.View;

import com.torrovo.ngtc.activecall.view.TransferCallFragment;

public final class TransferCallClickListener implements View.OnClickListener {
   public final TransferCallFragment fragment;

   public TransferCallClickListener(TransferCallFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View it) {
      this.fragment.navigateBack();
   }
}
