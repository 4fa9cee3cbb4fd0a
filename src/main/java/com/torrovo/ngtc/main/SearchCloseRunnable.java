package com.torrovo.ngtc.main;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import unnamed.CoroutineBuilders;

/**
 * Closes the search view and clears the current search.
 */
public final class SearchCloseRunnable implements Runnable {
    public final MainActivity activity;

    public SearchCloseRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View searchView = this.activity.binding.searchView;
        searchView.setAlpha(1.0f);
        searchView.setVisibility(View.GONE);
        ViewPropertyAnimator animator = searchView.animate();
        // The fade to transparent lasts 200 ms.
        animator.setDuration(200);
        animator.alpha(0.0f);
        // Removing the listener stops a listener set by an earlier animation from firing for this
        // one.
        animator.setListener((Animator.AnimatorListener) null);
        this.activity.binding.searchInput.setText("");
        MainSharedVM sharedVm = this.activity.getSharedVm();
        // An empty query is sent to the shared view model, matching the input that was just
        // cleared.
        CoroutineBuilders.launch(sharedVm, null, null, new MainSharedVM$onMenuSearch$1(sharedVm, "", null), 3);
    }
}
