/*
 * Wraps SoundSvc's ringtone calls as suspending repository methods, awaiting each call on the IO
 * dispatcher and logging failures instead of rethrowing them.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.daggercore.providers.SoundRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.services.svc.SoundSvc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SoundRepositoryImpl(
    private val soundSvc: SoundSvc
) : SoundRepository {

    override suspend fun getRingtone(): String {
        val ringtone = soundSvc.ringtone
        return try {
            withContext(Dispatchers.IO) {
                CallAwait.await(ringtone)
            }
        } catch (e: Exception) {
            Log.e("SoundRepositoryImpl", e)
            // Failures and a null awaited result both fall through to the elvis operator, so
            // callers get an empty string.
            null
        } ?: ""
    }

    override suspend fun setRingtone(ringtone: String): Boolean {
        val ringtoneJob = soundSvc.setRingtone(ringtone)
        return try {
            withContext(Dispatchers.IO) {
                CallAwait.await(ringtoneJob)
            }
            // Reached only if the await completes without throwing; any exception gives false.
            return true
        } catch (e: Exception) {
            Log.e("SoundRepositoryImpl", e)
            return false
        }
    }
}
