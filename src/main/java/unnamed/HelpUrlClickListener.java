/*
 * On click, chooses one of three help URL string resources from two view-model flags and asks the
 * view model to open it. The first flag wins even when both are set, and the third resource is
 * used only when both flags are false.
 */
package unnamed;

import android.view.View;

import com.galdeto.unify.drawer.help.view.HelpFragment;

public final class HelpUrlClickListener implements View.OnClickListener {
    public final HelpFragment fragment;

    public HelpUrlClickListener( final HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( final View view) {
        final HelpFragment helpFragment = this.fragment;
        int urlResId;
        if (helpFragment.getViewModel().getOsBizCtiEnabledFlow().getValue()) {
            urlResId = com.torrovo.ngtc.R.string.html_url_osbiz;
        } else if (helpFragment.getViewModel().getMiV5000EnabledFlow().getValue()) {
            urlResId = com.torrovo.ngtc.R.string.html_url_miv5000;
        } else {
            urlResId = com.torrovo.ngtc.R.string.html_url_osvAndos4k;
        }
        helpFragment.getViewModel().openLink(urlResId);
    }
}
