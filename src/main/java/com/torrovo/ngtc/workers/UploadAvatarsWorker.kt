/*
 * Uploads one avatar image, given as a content URI in the input data, to the server stored in the
 * session. The image is read twice: once at full size and once scaled to 80x80. Both are
 * JPEG-encoded to Base64, wrapped as JSON and posted. On a success response the returned small and
 * large file ids are parsed and sent to the user profile service. The worker then finishes with
 * the raw response body as output. A missing server URL fails the work, while exceptions and
 * non-success HTTP codes ask WorkManager to retry.
 */
package com.torrovo.ngtc.workers

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.annotation.WorkerThread
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.user.AvatarFileIds
import com.torrovo.circuit.sdk.model.user.AvatarResponseInfo
import com.torrovo.circuit.sdk.model.user.UserAvatarPictureData
import com.torrovo.circuit.sdk.model.user.UserBothAvatarsData
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.http.DefaultHttpClient
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApplicationComponent
import unnamed.HttpClientFactory

private const val TAG = "UploadAvatarsWorker"

/**
 * Input key under which the caller passes the image URI string; the same key is reused for the
 * response body in the output data.
 */
private const val IMAGE_URI = "IMAGE URI"

class UploadAvatarsWorker
/**
 * @param appContext The application's context
 * @param workerParams Parameters to setup the internal state of this worker
 */(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    val contentResolver: ContentResolver
    val httpClientFactory: HttpClientFactory
    val sessionStore: SessionStore
    val userProfileSvc: UserProfileSvc

    // Dependencies are pulled from the application component's providers once, when the worker is
    // built, so doWork can use them directly; the cast expects the core component to be an
    // ApplicationComponent.
    init {
        val component = appContext.coreComponent as ApplicationComponent
        contentResolver = appContext.contentResolver
        httpClientFactory = component.httpClientFactory.get()
        sessionStore = component.sessionStoreProvider.get()
        userProfileSvc = component.userProfileSvcProvider.get()
    }

    @WorkerThread
    override fun doWork(): Result {
        Log.i(TAG, "doWork: thread=" + Thread.currentThread().name)

        // this work doesn't make sense if there isn't a server to connect to
        val serverUrl = sessionStore.serverUrl ?: return Result.failure()

        // read image
        val resourceUri = inputData.getString(IMAGE_URI)
        Log.i(TAG, "resourceUri: $resourceUri")
        // A missing URI input throws at the !! here, outside the network try block. Each encode
        // call returns null if opening, decoding or compressing failed, and that null is carried
        // into the JSON as is.
        val imageBase64 = encodeImageUriToBase64(contentResolver, Uri.parse(resourceUri!!),false)
        val mediumImageBase64 = encodeImageUriToBase64(contentResolver, Uri.parse(resourceUri),true)
        // This holds the file extension taken from the URI string, not a MIME type; it is only
        // used for logging, since both images are re-encoded and declared as JPEG.
        val imageMimeType = MimeTypeMap.getFileExtensionFromUrl(resourceUri)
        Log.i(TAG, "imageMimeType = " + MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageMimeType))
        // The file name is the last path segment, so a URI with path /images/media/42 gives "42";
        // it is null if the URI has no path.
        val imageFileName = Uri.parse(resourceUri).path?.let { java.io.File(it).name }
        Log.i(TAG, "imageFileName = $imageFileName")

        // create user both avatars
        val userBothAvatarsData = UserBothAvatarsData(
            UserAvatarPictureData(mediumImageBase64, "JPEG", imageFileName),
            UserAvatarPictureData(imageBase64, "JPEG", imageFileName)
            )
        val gson = Gson()
        // convert the object to a JSON string
        val userBothAvatarsDataJsonStr = gson.toJson(userBothAvatarsData)
        Log.i(TAG, "json of userBothAvatarsData = $userBothAvatarsDataJsonStr")
        // Convert JSON string to JSON object
        val userBothAvatarsDataJsonObject = gson.fromJson(userBothAvatarsDataJsonStr, JsonObject::class.java)
        Log.i(TAG, "userBothAvatarsData jsonObject: $userBothAvatarsDataJsonObject")

        // send http request
        val requestBody = userBothAvatarsDataJsonObject.toString().toRequestBody("application/json".toMediaType())
        // runBlocking bridges the suspending calls into this synchronous worker method; every
        // branch returns a Result from the lambda, which becomes the value of doWork.
        return runBlocking(EmptyCoroutineContext) {
            try {
                val client: DefaultHttpClient = httpClientFactory.createClient(serverUrl)
                val response = client.uploadAvatars(requestBody)
                val responseBody = response.body()
                if (response.isSuccessful) {
                    Log.i(TAG, "uploadAvatars: succeed: token=$")
                    Log.i(TAG, "RESPONSE BODY: $responseBody")

                    // get new small and large avatar fileIds
                    try {
                        // If the body is not a String this cast throws, which lands in the catch
                        // below and yields a retry.
                        val newAvatarIds = responseBody as String
                        Log.i(TAG, "responseString:  $newAvatarIds")
                        // Parse JSON string
                        val avatarResponse = gson.fromJson(newAvatarIds, AvatarResponseInfo::class.java)
                        // Extract fileId values
                        val smallFileId = avatarResponse.small?.let { it.fileId }
                        // Either id is null when its part is absent from the response, and the
                        // null is passed on to the profile update.
                        val largeFileId = avatarResponse.large?.let { it.fileId }

                        val avatarIds = AvatarFileIds(smallFileId, largeFileId)

                        // Convert JSON string to JSON object
                        val avatarIdsJsonObject = gson.fromJson(gson.toJson(avatarIds), JsonObject::class.java)
                        Log.i(TAG, "updateUserProfile: $avatarIdsJsonObject")

                        // update user profile
                        val call = userProfileSvc.updateUserProfile(avatarIdsJsonObject)
                        // Suspends until the profile update completes; if it throws, the whole
                        // worker is retried, so both images are uploaded again on the next run.
                        CallAwait.await(call)
                    } catch (e: Exception) {
                        Log.e(TAG, e)
                        return@runBlocking Result.retry()
                    }

                    // Reached only after the profile update has finished; the response body is
                    // stored under the same key that carried the input URI.
                    try{
                        // the response body is handed on as output data
                        val outputData = Data.Builder()
                            .putString(IMAGE_URI, responseBody as String?)
                            .build()
                        return@runBlocking Result.success(outputData)
                    } catch (e: Exception) {
                        Log.e(TAG, e)
                        return@runBlocking Result.retry()
                    }
                } else {
                    // A non-success HTTP code falls through to the retry result below.
                    Log.w(TAG, "uploadAvatars: failed (code=" + response.code() + ")")
                }
                return@runBlocking Result.retry()
            } catch (e: Exception) {
                Log.e(TAG, e)
                return@runBlocking Result.retry()
            }
        }.also {
            Log.i(TAG, "PRINT RESULT: $it")
        }
    }

    companion object {
        /**
         * Opens the URI, decodes it to a bitmap, optionally scales it to 80x80, and compresses it
         * as JPEG at quality 100. It returns the bytes as Base64 with the DEFAULT flag, which
         * wraps lines. Any exception makes it return null, including an undecodable image where
         * decodeStream gives null and the !! then throws. The stream is closed in finally on both
         * paths.
         */
        fun encodeImageUriToBase64(contentResolver: ContentResolver, uri: Uri, isMedium: Boolean): String? {
            Log.i(TAG, "encodeImageUriToBase64")
            var inputStream: InputStream? = null
            try {
                inputStream = contentResolver.openInputStream(uri)
                var bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream)

                if(isMedium){
                    // scale medium photoBitmap
                    bitmap = resizeBitmap(bitmap!!)
                }

                // Convert the pictureBitmap to Base64
                val byteArrayOutputStream = ByteArrayOutputStream()
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()
                return Base64.encodeToString(byteArray, Base64.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return null
        }

        /**
         * Always scales to a fixed 80x80 without keeping the aspect ratio, so a 400x200 image is
         * squeezed to 80x80; filter set to false skips bilinear filtering when scaling.
         */
        fun resizeBitmap(photoBitmap: Bitmap): Bitmap {
            Log.i(TAG, "width: " + photoBitmap.width + " , height: " + photoBitmap.height)
            // Resize the bitmap using the desired dimensions (e.g., 80x80)
            val desiredWidth = 80
            val desiredHeight = 80
            val resizedBitmap = Bitmap.createScaledBitmap(photoBitmap, desiredWidth, desiredHeight, false)
            Log.i(TAG, "photoBitmap = $photoBitmap")
            Log.i(TAG, "resizedPhotoBitmap= $resizedBitmap")
            return resizedBitmap
        }
    }
}
