/*
 * Wraps an Android SharedPreferences so that every key and value passes through an Encryptor on
 * the way in and out. Writes of boolean, float, int, long and string values are all stored as
 * encrypted strings, and typed reads parse the decrypted text back. String sets stay sets, with
 * each member encrypted. Reads find an entry only when encrypt returns the same output for a given
 * key each time, because lookups re-encrypt the plain key and query the backing store with the
 * result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences wrapper that encrypts keys and values; typed values are stored as encrypted strings.
 */
public final class EncryptedPreferences implements SharedPreferences {

    /**
     * Backing store; every key and value it holds is in encrypted form.
     */
    public final SharedPreferences prefs;
    public final Encryptor encryptor;

    public EncryptedPreferences(
        Encryptor encryptor, SharedPreferences prefs) {
        this.prefs = prefs;
        this.encryptor = encryptor;
    }

    @Override
    public final boolean contains(String key) {
        final String newKey = encryptor.encrypt(key);
        return prefs.contains(newKey);
    }

    @Override
    public final SharedPreferences.Editor edit() {
        return new EncryptedEditor();
    }

    @Override
    public final Map<String, String> getAll() {
        // Walks the raw map, decrypting each stored key and the string form of each value; if two
        // stored keys decrypt to the same text, the later put wins.
        final Map<String, ?> raw = prefs.getAll();
        final Set<String> keys = raw.keySet();
        final HashMap<String, String> decrypted = new HashMap<>(keys.size());
        for (String key : keys) {
            final String newKey = encryptor.decrypt(key);
            final Object value = raw.get(key);
            // Null values are dropped rather than decrypted.
            if (value == null) {
                continue;
            }
            decrypted.put(newKey, encryptor.decrypt(value.toString()));
        }
        return decrypted;
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        final String newKey = encryptor.encrypt(key);
        // All scalar types are read with getString, matching how the editor writes them, so a
        // missing key yields null and then the default.
        final String value = prefs.getString(newKey, null);
        return value == null
            ? defValue
            : Boolean.parseBoolean(encryptor.decrypt(value));
    }

    @Override
    public final float getFloat(String key, float defValue) {
        final String newKey = encryptor.encrypt(key);
        final String value = prefs.getString(newKey, null);
        return value == null
            ? defValue
            : Float.parseFloat(encryptor.decrypt(value));
    }

    @Override
    public final int getInt(String key, int defValue) {
        final String newKey = encryptor.encrypt(key);
        final String value = prefs.getString(newKey, null);
        return value == null
            ? defValue
            : Integer.parseInt(encryptor.decrypt(value));
    }

    @Override
    public final long getLong(String key, long defValue) {
        final String newKey = encryptor.encrypt(key);
        final String value = prefs.getString(newKey, null);
        return value == null
            ? defValue
            : Long.parseLong(encryptor.decrypt(value));
    }

    @Override
    public final String getString(String key, String defValue) {
        final String newKey = encryptor.encrypt(key);
        final String value = prefs.getString(newKey, null);
        return value == null
            ? defValue
            : encryptor.decrypt(value);
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        final String newKey = encryptor.encrypt(key);
        // A null result means the key is absent and the default was null, so that default is
        // returned unchanged.
        final Set<String> raw = prefs.getStringSet(newKey, defValues);
        if (raw == null) {
            return defValues;
        }
        // Decrypted members go into a fresh HashSet rather than into the set returned by the
        // backing store.
        defValues = new HashSet<>();
        for (String value : raw) {
            defValues.add(encryptor.decrypt(value));
        }
        return defValues;
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(
        OnSharedPreferenceChangeListener listener) {

        // Listeners are attached to the backing store, so the key they are passed is the encrypted
        // one.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(
        OnSharedPreferenceChangeListener listener) {

        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public final class EncryptedEditor implements SharedPreferences.Editor {

        /**
         * Each EncryptedEditor opens its own backing editor, and its changes stay buffered there
         * until apply or commit.
         */
        public final SharedPreferences.Editor editor = prefs.edit();

        @SuppressLint("CommitPrefEdits")
        public EncryptedEditor() {}

        @Override
        public final void apply() {
            editor.apply();
        }

        @Override
        public final SharedPreferences.Editor clear() {
            // Only clears pending state in the backing editor; later puts in the same batch still
            // apply.
            editor.clear();
            return this;
        }

        @Override
        public final boolean commit() {
            return editor.commit();
        }

        @Override
        public final SharedPreferences.Editor putBoolean(String key, boolean value) {
            final String newKey = encryptor.encrypt(key);
            // The value is first turned into text, so true becomes "true", and only then encrypted
            // and stored as a string.
            final String stringValue = Boolean.toString(value);
            final String v = encryptor.encrypt(stringValue);
            editor.putString(newKey, v);
            return this;
        }

        @Override
        public final SharedPreferences.Editor putFloat(String key, float value) {
            final String newKey = encryptor.encrypt(key);
            final String stringValue = Float.toString(value);
            final String v = encryptor.encrypt(stringValue);
            editor.putString(newKey, v);
            return this;
        }

        @Override
        public final SharedPreferences.Editor putInt(String key, int value) {
            final String newKey = encryptor.encrypt(key);
            final String stringValue = Integer.toString(value);
            final String v = encryptor.encrypt(stringValue);
            editor.putString(newKey, v);
            return this;
        }

        @Override
        public final SharedPreferences.Editor putLong(String key, long value) {
            final String newKey = encryptor.encrypt(key);
            final String stringValue = Long.toString(value);
            final String v = encryptor.encrypt(stringValue);
            editor.putString(newKey, v);
            return this;
        }

        @Override
        public final SharedPreferences.Editor putString(String key, String value) {
            final String newKey = encryptor.encrypt(key);
            // The stored entry is the encrypted form of the value, so reads must decrypt it before
            // use.
            value = encryptor.encrypt(value);
            editor.putString(newKey, value);
            return this;
        }

        @Override
        public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            final String newKey = encryptor.encrypt(key);
            final HashSet<String> s = new HashSet<>();
            // Each member is encrypted separately, so values must not be null; two members that
            // encrypt to the same text merge into one.
            for (String value : values) {
                s.add(encryptor.encrypt(value));
            }
            editor.putStringSet(newKey, s);
            return this;
        }

        @Override
        public final SharedPreferences.Editor remove(String key) {
            // The plain key is encrypted first so that it matches the entry written by the put
            // methods.
            final String newKey = encryptor.encrypt(key);
            editor.remove(newKey);
            return this;
        }
    }
}
