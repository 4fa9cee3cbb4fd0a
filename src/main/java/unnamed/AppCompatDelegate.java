/*
 * Base class for per-activity delegates, with static state shared by all of them: a lock-guarded
 * list of weak references to delegates, a cached flag for automatic locale storage, and a serial
 * executor for background tasks. Subclasses supply the view, menu, night-mode and lifecycle
 * operations. The few concrete instance methods return defaults: a null context and a night mode
 * of -100.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public abstract class AppCompatDelegate {
    /**
     * Weak references let registered delegates be garbage-collected. Guard every access with
     * sActivityDelegatesLock, and expect cleared entries to remain until a removal pass prunes
     * them.
     */
    public static final WeakRefList<WeakReference<AppCompatDelegate>> sActivityDelegates = new WeakRefList<>(0);
    public static final Object sActivityDelegatesLock = new Object();
    /**
     * Null means the value has not been read yet. isAutoStoreLocalesEnabled fills it from the
     * service's metadata on first use.
     */
    public static Boolean sAutoStoreLocales = null;
    /**
     * Starts at -100, the same value that getLocalNightMode returns by default.
     */
    public static int sDefaultNightMode = -100;
    public static final Object sLocalesLock = new Object();
    public static boolean sLocaleStorageChecked = false;
    public static LocaleListWrapper sRequestedLocales = null;
    public static final SerialExecutor sSerialExecutor = new SerialExecutor(new ThreadExecutor());
    public static LocaleListWrapper sStoredLocales = null;

    public static final class LocaleListApi24 {
        public static LocaleList forLanguageTags(String str) {
            return LocaleList.forLanguageTags(str);
        }
    }

    public static final class LocaleManagerApi33 {
        /**
         * The argument must be a LocaleManager, or the cast throws ClassCastException.
         */
        public static LocaleList getApplicationLocales2(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }

        public static void setApplicationLocales2(Object localeManager, LocaleList locales) {
            ((LocaleManager) localeManager).setApplicationLocales(locales);
        }
    }

    public static final class SerialExecutor implements Executor {
        public Runnable active;
        public final Object lock = new Object();
        public final ArrayDeque tasks = new ArrayDeque();
        public final ThreadExecutor executor;

        public SerialExecutor(ThreadExecutor executor) {
            this.executor = executor;
        }

        /**
         * Moves the next queued task into active. When the queue is empty, active becomes null,
         * which lets the next execute call start work at once.
         */
        public final void scheduleNext() {
            synchronized (this.lock) {
                Runnable runnable = (Runnable) this.tasks.poll();
                this.active = runnable;
                if (runnable != null) {
                    this.executor.execute(runnable);
                }
            }
        }

        /**
         * Queues the task wrapped in an ExecutorTask that holds this executor. The task starts
         * here only when nothing is active; otherwise it waits for scheduleNext. For example, two
         * calls in a row start the first task and leave the second queued.
         */
        public final void execute(Runnable runnable) {
            synchronized (this.lock) {
                this.tasks.add(new ExecutorTask(0, this, runnable));
                if (this.active == null) {
                    scheduleNext();
                }
            }
        }
    }

    public static final class ThreadExecutor implements Executor {
        public final void execute(Runnable runnable) {
            new Thread(runnable).start();
        }
    }

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    public abstract boolean applyDayNight();

    public abstract <T extends View> T findViewById(int id);

    public Context getDelegateContext() {
        return null;
    }

    public int getLocalNightMode() {
        return -100;
    }

    public abstract void invalidateMenu();

    /**
     * After the first lookup the result is cached in a static, so later calls ignore their
     * context. Flag 128 is PackageManager.GET_META_DATA, which metaData needs in order to be
     * filled. A missing service caches false.
     */
    public static boolean isAutoStoreLocalesEnabled(Context context) {
        if (sAutoStoreLocales == null) {
            try {
                BaseBundle bundle = context.getPackageManager().getServiceInfo(new ComponentName(context, LocaleStorageService.class), LocaleStorageService.ServiceFlags.get() | 128).metaData;
                if (bundle != null) {
                    sAutoStoreLocales = Boolean.valueOf(bundle.getBoolean("autoStoreLocales"));
                }
            } catch (PackageManager.NameNotFoundException unused) {
                sAutoStoreLocales = Boolean.FALSE;
            }
        }
        return sAutoStoreLocales.booleanValue();
    }

    /**
     * Under the lock, removes each entry that refers to this delegate by identity, along with any
     * entry whose referent has already been collected.
     */
    public static void removeActivityDelegate(ActivityDelegate activityDelegate) {
        synchronized (sActivityDelegatesLock) {
            IndexBasedIterator it = sActivityDelegates.new ElementIterator();
            while (it.hasNext()) {
                AppCompatDelegate appCompatDelegate = (AppCompatDelegate) ((WeakReference) it.next()).get();
                if (appCompatDelegate == activityDelegate || appCompatDelegate == null) {
                    it.remove();
                }
            }
        }
    }

    public abstract void onCreateAppCompat();

    public abstract void onPostResumeAppCompat();

    public abstract void onStartAppCompat();

    public abstract void onStopAppCompat();

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void setContentView(View view, ViewGroup.LayoutParams params);

    public abstract void setContentViewOf(View view);

    public abstract void setLocalNightMode(int mode);

    public abstract void setTitleText(CharSequence charSequence);
}
