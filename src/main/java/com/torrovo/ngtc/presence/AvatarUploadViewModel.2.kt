package com.torrovo.ngtc.presence

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.UploadAvatarWorkerHelper
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import unnamed.AppScopes
import unnamed.CoroutineDispatchers2
import unnamed.ProviderHolder
import unnamed.SharedValue

class AvatarUploadViewModel(private val uploadAvatarWorkerHelper: UploadAvatarWorkerHelper,
                            private val userProfileSvc: UserProfileSvc,
                            private val dispatchers: CoroutineDispatchers2) : ViewModel(), CoroutineScope {

    private val context = dispatchers.main() + AppScopes.newJob()
    override val coroutineContext: CoroutineContext
        get() = context

    /**
     * All three create overloads go to the same ProviderHolder, so whichever one the lifecycle
     * library calls, the instance comes from the shared provider.
     */
    class Factory(provider: SharedValue) : ViewModelProvider.Factory {

        private val factory = ProviderHolder<AvatarUploadViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                factory.create(modelClass)

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                factory.create(modelClass, extras)

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
                factory.create(modelClass, extras)
    }
}
