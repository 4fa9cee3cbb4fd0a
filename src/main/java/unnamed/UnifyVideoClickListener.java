/*
 * Handles a tap on the drawer's video entry. Standalone local users get no action. Otherwise the
 * tap is logged and back navigation is triggered on the host activity. Then it launches the
 * companion app if the package manager can find its launch intent, or opens a VIEW intent on that
 * app's store page. Both intents are started from the drawer fragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.galdeto.unify.drawer.DrawerMenuFragment;
import com.torrovo.circuit.log.Log;
import com.torrovo.circuit.sdk.model.user.User;

import kotlin.jvm.internal.Intrinsics;

public final class UnifyVideoClickListener implements View.OnClickListener {

    public final /* synthetic */ DrawerMenuFragment fragment;

    public UnifyVideoClickListener(DrawerMenuFragment drawerMenuFragment) {
        super();
        fragment = drawerMenuFragment;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = DrawerMenuFragment.Companion.getSETTINGS_URI();
        DrawerMenuFragment drawerMenuFragment = fragment;
        User user = drawerMenuFragment.getDrawerMenuViewModel().getLocalUser().getValue();
        // Only a user whose standalone value is true stops the tap; a null user carries on.
        if ((user != null ? Intrinsics.areEqual(user.isStandalone(), Boolean.TRUE) : false)) {
            return;
        }
        Log.u("DrawerMenuFragment", "onUnifyVideoClicked");
        drawerMenuFragment.requireActivity().onBackPressed();
        PackageManager packageManager;
        Intent launchIntentForPackage;
        Context requireContext = drawerMenuFragment.getContext();
        Intent intent = null;
        // With no context or package manager the launch intent stays null, so the store page is
        // opened instead.
        if (requireContext != null && (packageManager = requireContext.getPackageManager()) != null) {
            launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.torrovo.unifyoffice");
        } else {
            launchIntentForPackage = null;
        }
        // Open the installed app, or its store page when it is not installed.
        if (launchIntentForPackage == null) {
            intent = new Intent("android.intent.action.VIEW").setData(Uri.parse("https://play.google.com/store/apps/details?id=com.torrovo.unifyoffice"));
        } else {
            intent = launchIntentForPackage;
        }
        drawerMenuFragment.startActivity(intent);
    }
}
