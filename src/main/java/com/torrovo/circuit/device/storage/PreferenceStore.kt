package com.torrovo.circuit.device.storage

import android.content.SharedPreferences

/**
 * Wrapper class for accessing shared preferences
 */
class PreferenceStore(private val sharedPref: SharedPreferences) {

    /**
     * Register a change listener.
     */
    fun addChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // SharedPreferences holds listeners weakly, so the caller must keep a strong reference or
        // callbacks stop.
        sharedPref.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Clear all preferences for this instance of shared preferences
     */
    fun clearStore(){
        // commit() writes synchronously on the calling thread, and its success result is ignored,
        // so a failed write goes unnoticed.
        sharedPref.edit().clear().commit()
    }

    /**
     * delete preference value for the given key
     */
    fun delete(key: String){
        sharedPref.edit().remove(key).commit()
    }

    /**
     * load preference value for the given key
     */
    fun loadBoolean(key: String, defaultValue: Boolean): Boolean = sharedPref.getBoolean(key, defaultValue)

    /**
     * load preference value for the given key
     */
    fun loadInt(key: String): Int = sharedPref.getInt(key, 0)

    /**
     * load preference value for the given key
     */
    fun loadLong(key: String): Long = sharedPref.getLong(key, 0)

    /**
     * load preference value for the given key
     */
    fun loadString(key: String): String? = sharedPref.getString(key, null)

    /**
     * load preference value for the given key
     */
    fun loadString(key: String, defValue: String): String {
        val value = sharedPref.getString(key, defValue)
        // Falls back to defValue if getString yields null, so the result is never null.
        return value ?: defValue
    }

    /**
     * unregister a change listener
     * @param listener
     */
    fun removeChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPref.unregisterOnSharedPreferenceChangeListener(listener)
    }

     /**
     * delete preference value for the given key
     * @param key the key of the pref to remove
     */
    fun removeJsonString(key: String) {
        // Same as delete, including the synchronous commit.
        sharedPref.edit().remove(key).commit()
    }

    /**
     * store preference of value for the given key
     */
    fun store(key: String, value: Boolean){
        sharedPref.edit().putBoolean(key, value).commit()
    }

    /**
     * store preference of value for the given key
     */
    fun store(key: String, value: Int){
        sharedPref.edit().putInt(key, value).commit()
    }

    /**
     * store preference of value for the given key
     */
    fun store(key: String, value: Long){
        sharedPref.edit().putLong(key, value).commit()
    }


    /**
     * store preference of value for the given key
     */
    fun storeJsonString(key: String, value: String?) = storeString(key, value)


    /**
     * store preference of value for the given key
     */
    fun storeString(key: String, value: String?) {
        // Passing null to putString removes the key, so a null value behaves like delete.
        sharedPref.edit().putString(key, value).commit()
    }

    /**
     * load a json string for the given key
     * @param key the key of the pref to load
     */
    fun loadJsonString(key: String): String {
        // A missing key yields an empty string; the text "null" is returned only if getString
        // itself yields null.
        val value = sharedPref.getString(key, "")
        return value ?: "null"
    }

}
