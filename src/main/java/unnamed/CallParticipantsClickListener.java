/*
 * Click listener for the call participants fragment that pops the top entry off the parent
 * fragment manager's back stack; nothing else about the fragment is changed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.torrovo.ngtc.activecall.view.CallParticipantsFragment;

public final class CallParticipantsClickListener implements View.OnClickListener {

    public CallParticipantsClickListener(CallParticipantsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        final FragmentManager fragmentManager = fragment.getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getParentFragmentManager(...)");
        // popBackStack is asynchronous, so the pop takes effect when the manager next runs its
        // pending transactions.
        fragmentManager.popBackStack();
    }

    public final CallParticipantsFragment fragment;
}
