/*
 * Stores a single boolean, whether the emergency call disclaimer was agreed, in a Preferences
 * DataStore, logging read and write failures instead of throwing them.
 */
package com.torrovo.ngtc.device.storage

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.core.DataStore
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class DefaultAppDataStore(private val context: Context) : AppDataStore {
  companion object {
    private const val TAG = "DefaultAppDataStore"

    private val emergencyCallDisclaimerKey =
      booleanPreferencesKey("EMERGENCY_CALL_DISCLAIMER_KEY")
  }

  /**
   * The delegate creates the DataStore on first access and returns the same instance afterwards.
   */
  private val Context.localUserDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "DefaultAppDataStore"
  )

  /**
   * Takes only the first emitted snapshot, so it returns the current stored value once rather than
   * observing changes.
   */
  override suspend fun isEmergencyCallDisclaimerAgreed(): Boolean {
    val preferencesFlow = context.localUserDataStore.data
      .catch { exception ->
        Log.e(TAG, exception)
      }
      .map { preferences ->
        preferences[emergencyCallDisclaimerKey]
      }

    // An absent key means the disclaimer was never agreed, so it reads as false, as does a
    // failed read, which emits nothing.
    return preferencesFlow.firstOrNull() ?: false
  }

  /**
   * edit suspends until the change is written; a thrown exception is logged and swallowed, so the
   * caller cannot tell that a write failed.
   */
  override suspend fun setEmergencyCallDisclaimerAgreed(emergencyCallDisclaimerAgreed: Boolean) {
    try {
      context.localUserDataStore.edit { prefs ->
        prefs[emergencyCallDisclaimerKey] = emergencyCallDisclaimerAgreed
      }
    } catch (e: Exception) {
      Log.e(TAG, e)
    }
  }
}
