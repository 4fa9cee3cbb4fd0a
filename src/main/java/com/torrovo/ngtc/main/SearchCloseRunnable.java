/*
 * Closes search on the main activity. It hides the search layout, starts an alpha fade on it, and
 * resets both the search field and the shared view model's query to empty.
 */
package com.torrovo.ngtc.main;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class SearchCloseRunnable implements Runnable {
    public final MainActivity activity;

    public SearchCloseRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View searchView = this.activity.binding.searchLayout;
        searchView.setAlpha(1.0f);
        // The view becomes GONE at once, so the 200 ms fade below runs on a hidden view and leaves
        // its alpha at 0.
        searchView.setVisibility(View.GONE);
        ViewPropertyAnimator animator = searchView.animate();
        animator.setDuration(200);
        animator.alpha(0.0f);
        // The view's animator is reused, so clearing the listener stops an earlier listener from
        // firing when this fade ends.
        animator.setListener((Animator.AnimatorListener) null);
        this.activity.binding.searchField.setText("");
        MainSharedVM sharedVm = this.activity.getSharedVm();
        sharedVm.onMenuSearch("");
    }
}
