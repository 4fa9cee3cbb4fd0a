/*
 * Opens the change-password web page on click: it builds navigation options with slide animations,
 * appends a fixed path to the fragment's server URL, packs that URL and display flags into a
 * Bundle, and navigates the fragment's NavController to the web view destination.
 */
package unnamed;

import android.os.Bundle;
import androidx.core.os.BundleKt;
import androidx.navigation.fragment.NavHostFragment;
import com.torrovo.ngtc.R;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.navigation.NavOptions;

import com.torrovo.ngtc.settings.view.AccountSettingsFragment;

import kotlin.Pair;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final AccountSettingsFragment fragment;

    public ChangePasswordClickListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AccountSettingsFragment fragment = this.fragment;
        int enterAnim = R.anim.slide_in_right;
        int popExitAnim = R.anim.slide_out_right;
        // Only the enter and pop-exit animations are set; each -1 leaves the pop-up destination,
        // exit animation and pop-enter animation unset.
        NavOptions navOptions = new NavOptions(false, false, -1, false, false, enterAnim, -1, -1,
                popExitAnim);
        String dataCenter = fragment.serverUrl;
        // A null server URL throws the uninitialized-property exception naming dataCenter; that
        // call never returns, so the throw null after it is only there for the compiler.
        if (dataCenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataCenter");
            throw null;
        }
        Pair[] pairs = new Pair[5];
        // Plain concatenation: a server value S becomes S followed by
        // /api/web/mobile/changePassword, so an S ending in a slash gives a double slash.
        String url = dataCenter.concat("/api/web/mobile/changePassword");
        pairs[0] = new Pair<>("url_key", url);
        Boolean no = Boolean.FALSE;
        pairs[1] = new Pair<>("debug_key", no);
        String description = fragment.getString(ResourceIds2.res_ChangePassword);
        pairs[2] = new Pair<>("description_key", description);
        Boolean yes = Boolean.TRUE;
        pairs[3] = new Pair<>("javascript_enabled_key", yes);
        // The web view gets debug off, JavaScript on and HTML mode off, so the value is loaded as
        // a URL.
        pairs[4] = new Pair<>("is_html_key", no);
        Bundle bundle = BundleKt.bundleOf(pairs);
        NavHostFragment.findNavController(fragment).navigate(ViewIds2.webView, bundle, navOptions);
    }
}
