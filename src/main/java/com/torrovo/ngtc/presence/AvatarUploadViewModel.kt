package com.torrovo.ngtc.presence

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.user.AvatarFileIds
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AppScopes
import unnamed.CoroutineDispatchers2
import com.torrovo.circuit.daggercore.providers.UploadAvatarWorkerHelper as AvatarHandler
import unnamed.ValueProvider
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc as UserProfileService
import com.google.gson.JsonObject

/**
 * Built only through Factory, which hands back the provider's instance.
 */
class AvatarUploadViewModel(
    val avatarHandler: AvatarHandler,
    private val userProfileSvc: UserProfileService,
    private val dispatchers: CoroutineDispatchers2
) : ViewModel(), CoroutineScope {

    private val context = dispatchers.dispatcher + AppScopes.newJob()
    override val coroutineContext: CoroutineContext
        get() = context

    fun uploadAvatar(uri: Uri, context: Context) {
        Log.i(TAG, "uploadAvatars()")
        avatarHandler.uploadAvatars(context, uri)
    }

    fun removeAvatarPicture() {
        // The view model's own scope keeps this running after the dialog closes (the sheet's
        // viewModelScope is cancelled then, and the queued call with it). Failures are only logged
        // and never reach the caller.
        launch {
            try {
                val gson = Gson()
                // Both ids empty is sent as the removal. The JSON round trip maps AvatarFileIds
                // fields onto JsonObject by matching names.
                val removeAvatar = gson.toJson(AvatarFileIds("", ""))
                Log.i(TAG, "removeAvatarJsonString: $removeAvatar")
                val removeAvatarProfile = gson.fromJson(
                    removeAvatar,
                    JsonObject::class.java
                )
                Log.i(TAG, "removeAvatarProfile: $removeAvatarProfile")
                CallAwait.await(userProfileSvc.updateUserProfile(removeAvatarProfile))
            } catch (exception: java.lang.Exception) {
                Log.e(TAG, exception)
            }
        }
    }

    class Factory(
        private val viewModelProvider: ValueProvider<AvatarUploadViewModel>
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns the provider's instance for any modelClass. Because the cast is unchecked, a
            // mismatched request fails later with ClassCastException.
            return viewModelProvider.get() as T
        }
    }

    companion object {
        private const val TAG = "ChangePictureBottomDialogViewModel"
    }
}
