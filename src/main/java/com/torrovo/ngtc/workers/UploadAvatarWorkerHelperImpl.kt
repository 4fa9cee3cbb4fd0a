/*
 * Queues a one-time background upload of an avatar image and returns LiveData that tracks it. The
 * image URI goes into the work input as a string. The work needs a connected network and retries
 * with exponential backoff. Enqueueing runs on the app coroutine scope under a fixed unique name
 * with REPLACE, so a newer request supersedes a pending one. The progress hook does nothing.
 */
package com.torrovo.ngtc.workers

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.torrovo.circuit.daggercore.providers.UploadAvatarWorkerHelper
import com.torrovo.circuit.log.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder

class UploadAvatarWorkerHelperImpl(
    val appCoroutineScope: CoroutineScopeHolder,
    val dispatcherProvider: AppDispatchers
) : UploadAvatarWorkerHelper {
    override fun uploadAvatars(context: Context, imageUri: Uri): LiveData<WorkInfo?> {


        Log.i(TAG, "uploadAvatars")
        // Lazy, so one WorkManager instance is shared by the coroutine and the return statement.
        val wmLazy = lazy { WorkManager.getInstance(context) }

        val uploadBuilder = OneTimeWorkRequest.Builder(UploadAvatarsWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInputData(
                Data.Builder().putString("IMAGE URI", imageUri.toString()).build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .setInitialDelay(0, TimeUnit.MILLISECONDS)

        val uploadRequest = uploadBuilder.build()

        appCoroutineScope.launch(dispatcherProvider.dispatcher) {
            try {
                wmLazy.value.enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.REPLACE, uploadRequest)
            } catch (exc: Exception) {
                Log.e(TAG, exc)
                // The enqueue is retried once after logging; a second failure is not caught here.
                wmLazy.value.enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.REPLACE, uploadRequest)
            }
        }
        // The request id is fixed at build time, so the caller can observe it before the launched
        // enqueue has run.
        return wmLazy.value.getWorkInfoByIdLiveData(uploadRequest.id)
    }

    override fun showProgressBarInAvatar() {}

    private companion object {
        private const val TAG = "UploadAvatarWorkerHelperImpl"
        private const val WORKER_NAME = "UploadAvatarsWorker"
    }
}
