/*
 * One ValueProvider that returns a value picked by kind from its target. Kind 0 returns the
 * notification system service of an AppNotificationManagerImpl's context, 1 a CallsListFragment's
 * view model factory, and 2 opens the app's store page from a RateAppFragment and returns
 * UnitValue.INSTANCE. Kind 3 returns a PullRemoteCallFragment's call id argument, and any other
 * kind an SsoLoginFragment's datacenter argument. The target must be of the type its kind casts
 * to.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import com.torrovo.ngtc.activecall.view.CallsListFragment;
import com.torrovo.ngtc.activecall.view.PullRemoteCallFragment;
import com.torrovo.ngtc.login.view.SsoLoginFragment;
import com.torrovo.ngtc.notification.AppNotificationManagerImpl;

public final class SwitchSupplier2 implements ValueProvider {
  public final int kind;
  public final Object target;

  public SwitchSupplier2(Object obj, int i) {
    kind = i;
    target = obj;
  }

  @Override
  public final Object invoke() {
    Object obj;
    Intent intent;
    Uri parse;
    switch (kind) {
      case 0:
        String str = "notification";
        Object systemService = ((AppNotificationManagerImpl) target).context.getSystemService(str);
        obj = null;
        // A service that is not a NotificationManager throws ClassCastException naming both class
        // names; a null service instead reaches Checks.checkNotNull as null.
        if (systemService != null) {
          obj = systemService instanceof NotificationManager ? systemService : null;
          obj = (NotificationManager) obj;
          if (obj == null) {
            throw new ClassCastException(StringConcat.concat("Expected value type ",
                NotificationManager.class.getCanonicalName(),
                ". Actual is ",
                systemService.getClass().getCanonicalName()));
          }
        }
        Checks.checkNotNull(obj);
        return obj;
      case 1:
        String str2 = "pullRemoteCallVMFactory";
        obj = ((CallsListFragment) target).pullRemoteCallViewModelFactory;
        // An unset factory goes to Checks.throwUninitialized with the name
        // "pullRemoteCallVMFactory"; the throw null after it keeps the branch from returning null
        // if that call ever returns.
        if (obj == null) {
          Checks.throwUninitialized(str2);
          throw null;
        }
        return obj;
      case 2:
        Fragment rateAppDialogFragment = (RateAppFragment) target;

        Context context = rateAppDialogFragment.getActivity();
        if (context != null) {
          context.getPackageName();
        }

        // The market: scheme link is tried first; if no activity handles it, the same details page
        // is opened as a web link, and an ActivityNotFoundException from that second start is not
        // caught.
        try {
          String str3 = "android.intent.action.VIEW";
          Uri parse2 = Uri.parse("market://details?id=com.example.app");
          intent = new Intent(str3, parse2);
          rateAppDialogFragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          String str4 = "android.intent.action.VIEW";
          String str5 = "https://play.google.com/store/apps/details?id=com.example.app";
          parse = Uri.parse(str5);
          intent = new Intent(str4, parse);
          rateAppDialogFragment.startActivity(intent);
        }
        return UnitValue.INSTANCE;
      case 3:
        BaseBundle arguments = ((PullRemoteCallFragment) target).getArguments();
        String str6 = "";
        str = null;
        // Missing arguments or a missing key both yield an empty string, so this kind never
        // returns null.
        if (arguments != null) {
          str = arguments.getString("CALL_ID_KEY");
        }
        if (str == null) {
          str = str6;
        }
        return str;
      default:
        // Same rule as kind 3, reading the DATACENTER_KEY argument instead.
        arguments = ((SsoLoginFragment) target).getArguments();
        str6 = "";
        str = null;
        if (arguments != null) {
          str = arguments.getString("DATACENTER_KEY");
        }
        if (str == null) {
          str = str6;
        }
        return str;
    }
  }
}
