/*
 * Tracks the server API, app build API and Android client versions. Reading appBuildApiVersion may
 * throw IOException or JSONException, and the server API version can be set to null.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.version.Version
import java.io.IOException
import org.json.JSONException

interface VersionManager {
    val serverApiVersion: Version?

    @get:Throws(IOException::class, JSONException::class)
    val appBuildApiVersion: Version
    val androidClientVersion: Version

    fun checkAndUpdateAppVersion()
    fun setServerApiVersion(version: Version?)

    fun dispose()
}
