/*
 * Forwards drag gestures from an anchor view to a spinner's dropdown popup. When forwarding
 * starts, it opens the spinner's own dropdown using the spinner's current text direction and
 * alignment, unless the internal popup is already showing.
 */
package unnamed;

public final class TextDirectionSync extends LongPressDragListener {

    public final SpinnerView spinner;

    public final SpinnerView.DropdownPopup popup;

    public TextDirectionSync(SpinnerView spinner, SpinnerView anchor, SpinnerView.DropdownPopup popup) {
        super(anchor);
        this.spinner = spinner;
        this.popup = popup;
    }

    @Override
    public final MenuPresenterBase getPopup() {
        return this.popup;
    }

    @Override
    public final boolean onForwardingStarted() {
        SpinnerView spinnerView = this.spinner;
        // Both branches return true; a popup that is already showing is not shown a second time.
        if (spinnerView.getInternalPopup().isShowing()) {
            return true;
        }
        int textDirection = spinnerView.getTextDirection();
        int textAlignment = spinnerView.getTextAlignment();
        // Shows spinner.dropdownPopup, not the popup field that getPopup returns.
        spinnerView.dropdownPopup.show(textDirection, textAlignment);
        return true;
    }
}
