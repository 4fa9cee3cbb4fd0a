/*
 * Passes a make-call event to the shared view model, which types the event's number and places the
 * call using its call-allowed flag and display name.
 */
package com.torrovo.ngtc.main;

public final class PhoneCallRunnable implements Runnable {
    public final MainActivity activity;
    public final MainVM.UiEvent action;

    public PhoneCallRunnable(MainActivity activity, MainVM.UiEvent action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        MainSharedVM sharedVm = this.activity.getSharedVm();
        // The action is cast to MakeCall each time it is used, so any other UiEvent subtype throws
        // ClassCastException.
        sharedVm.typeNumberAndCall(((MainVM.UiEvent.MakeCall) this.action).getPhoneNumber(), ((MainVM.UiEvent.MakeCall) this.action).getCallAllowed(), ((MainVM.UiEvent.MakeCall) this.action).getDisplayName());
    }
}
