package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class NavigationUtils2
{

    /**
     * Return the logical parent activity intent for the given activity.
     * This obtains the appropriate parent activity information from either the manifest metadata
     * or activity attributes.
     *
     * <p>The difference between this method and {@link #getParentIntentFor(Context, ComponentName)}
     * is this method will first check to see if the invoking activity has explicitly declared
     * a parent activity intent and use that.
     *
     * @param activity Activity to return the logical parent activity intent for
     * @return A new Intent targeting the logical parent of <code>activity</code> or null if
     *         no logical parent is declared
     */
    public static Intent getParentIntent(final AppActivity activity)
    {
        // An activity's own override of getParentActivityIntent takes priority over any parent
        // declared in the manifest.
        final Intent result = activity.getParentActivityIntent();
        if (result != null)
        {
            return result;
        }
        final String parentName;
        try
        {
            parentName = getParentActivityName(activity, activity.getComponentName());
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            // Failing to find the calling activity's own component is rethrown unchecked, since a
            // running activity must be registered.
            throw new IllegalArgumentException(e);
        }
        if (parentName == null)
        {
            return null;
        }
        final ComponentName target = new ComponentName(activity, parentName);
        try
        {
            // If the parent declares its own parent, it gets an explicit component intent.
            // Otherwise it is a root and gets an ACTION_MAIN / CATEGORY_LAUNCHER intent from
            // makeMainActivity.
            return getParentActivityName(activity, target) == null ? Intent.makeMainActivity(target) : new Intent().setComponent(target);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            // A declared parent that doesn't resolve is logged and returns null instead of
            // throwing.
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
            return null;
        }
    }

    /**
     * Obtain an {@link Intent} that will launch an explicit target activity
     * specified by the given activity's android:parentActivityName attribute or
     * parent activity meta-data declaration.
     * <p>
     * <p>This method will result in a {@link #getParentActivityName(Context, ComponentName) call}
     * to obtain the name of the parent activity.
     *
     * @param context Context for this operation. Used to call getPackageManager().
     * @param activity ComponentName of the activity whose parent will be returned
     * @return a new Intent targeting the defined parent activity of activity, or null if none is declared
     */
    public static Intent getParentIntentFor(final Context context, final ComponentName activity)
        throws PackageManager.NameNotFoundException
    {
        final String parentName = getParentActivityName(context, activity);
        if (parentName == null)
        {
            return null;
        }
        // The parent is always looked up in the child's package, not the context's.
        final ComponentName target = new ComponentName(activity.getPackageName(), parentName);
        return getParentActivityName(context, target) == null ? Intent.makeMainActivity(target) : new Intent().setComponent(target);
    }

    /**
     * Return the name of a logical parent activity to target.
     * If the activity declares a parent activity in its manifest metadata or attributes,
     * that will be returned. A name starting with '.' is prefixed with the context's package name.
     *
     * @param context Context for this operation. Used to call getPackageManager().
     * @param activity ComponentName of the activity whose parent will be returned
     * @return the name of the logical parent of activity
     * , or null if it should have no logical parent
     */
    public static String getParentActivityName(final Context context, final ComponentName activity)
        throws PackageManager.NameNotFoundException
    {
        final int uFlags = 269222528;
        final PackageManager pm = context.getPackageManager();
        final ActivityInfo info = pm.getActivityInfo(activity, uFlags);
        // The parentActivityName attribute takes priority over the meta-data entry.
        if (info.parentActivityName != null)
        {
            return info.parentActivityName;
        }
        if (info.metaData == null)
        {
            return null;
        }
        String parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity == null)
        {
            return null;
        }
        // A leading '.' makes the name relative to the context's package. For example, ".Home" in
        // package "p" becomes "p.Home".
        if (parentActivity.charAt(0) == '.')
        {
            parentActivity = context.getPackageName() + parentActivity;
        }
        return parentActivity;
    }

}
