/*
 * Starts an avatar upload for an image Uri and returns LiveData whose WorkInfo values may be null.
 */
package com.torrovo.circuit.daggercore.providers

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo

interface UploadAvatarWorkerHelper {
    fun uploadAvatars(context: Context, imageUri: Uri): LiveData<WorkInfo?>
    fun showProgressBarInAvatar()
}
