/*
 * Holds a name and an editor for the application context's "secure_prefs" SharedPreferences,
 * opened in mode 0 (private). The stored name does not choose which file is opened.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurePrefsEditor {

    public final String name;
    public final SharedPreferences.Editor editor;

    public SecurePrefsEditor(Context ctx, String name) {
        this.name = name;
        this.editor = ctx.getApplicationContext()
                .getSharedPreferences("secure_prefs", 0)
                .edit();
    }
}
