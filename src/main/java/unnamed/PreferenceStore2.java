/*
 * Lazily opens the app's private SharedPreferences and hands out editors. In batch mode every
 * caller gets the same pending editor, so their edits build up in one place; otherwise each call
 * gets a fresh editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public final class PreferenceStore2 {
    public final Context context;
    /**
     * When true, edit2 reuses pendingEditor instead of creating a new editor.
     */
    public boolean batchMode;
    public final String preferencesName;
    public SharedPreferences preferences;
    public SharedPreferences.Editor pendingEditor;
    public long sequence = 0;
    public androidx.preference.b firstCallback;
    public androidx.preference.b secondCallback;
    public androidx.preference.b thirdCallback;
    public PreferenceScreen preferenceScreen;

    public PreferenceStore2(Context context) {
        this.context = context;
        // The name is the package name plus "_preferences", for example
        // com.example.app_preferences.
        this.preferencesName = context.getPackageName() + "_preferences";
        this.preferences = null;
    }

    public final SharedPreferences.Editor edit2() {
        if (this.batchMode) {
            // The editor is created on the first request in batch mode and returned unchanged
            // after that.
            if (this.pendingEditor == null) {
                this.pendingEditor = getPreferences().edit();
            }
            return this.pendingEditor;
        } else {
            return getPreferences().edit();
        }
    }

    public final SharedPreferences getPreferences() {
        // The preferences are opened on first use and then cached; MODE_PRIVATE limits access to
        // this app.
        if (this.preferences == null) {
            this.preferences = this.context.getSharedPreferences(this.preferencesName, Context.MODE_PRIVATE);
        }
        return this.preferences;
    }
}
