/*
 * Runnable that smooth-scrolls the transfer fragment's nested scroll view to the selected index,
 * used directly as a vertical pixel offset, and then sets the view model's selected index to -1.
 */
package unnamed;

import com.torrovo.ngtc.activecall.view.TransferCallFragment;

public final class ScrollToTopRunnable implements Runnable {
    public final TransferCallFragment fragment;

    public ScrollToTopRunnable(TransferCallFragment transferCallFragment) {
        this.fragment = transferCallFragment;
    }

    @Override
    public final void run() {
        TransferCallFragment transferCallFragment = this.fragment;
        FragmentTransferCallBinding binding = transferCallFragment.getBinding();
        int i = transferCallFragment.getTransferViewModel().getSelectedIndex();
        binding.nestedScroll.smoothScrollTo(0, i);
        transferCallFragment.getTransferViewModel().setSelectedIndex(-1);
    }
}
