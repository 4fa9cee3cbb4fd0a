/*
 * Reads and stores the ringtone as a string, and setRingtone reports its outcome as a Boolean.
 */
package com.torrovo.circuit.daggercore.providers

interface SoundRepository {
    suspend fun getRingtone(): String
    suspend fun setRingtone(ringtone: String): Boolean
}
