/*
 * Wires the avatar upload view model. Three small providers pull its dependencies from
 * CoreComponent, ChangePictureViewModelProvider combines them into a fresh view model on each get,
 * and InjectorHolder keeps the component between uses.
 */
package unnamed

import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.providers.UploadAvatarWorkerHelper
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc
import com.torrovo.ngtc.presence.AvatarUploadViewModel
import dagger.internal.Preconditions.checkNotNullFromComponent

/**
 * The change of picture's component: the provider of its view model, over CoreComponent's user
 * profile service, avatar upload helper and dispatchers. InjectorHolder keeps it once built.
 */
class ChangePictureComponent {
    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ValueProvider<AvatarUploadViewModel>

    /**
     * Each get() asks CoreComponent again.
     */
    class CoreServiceProvider(private val coreComponent: CoreComponent) : SharedValue<UserProfileSvc> {
        // checkNotNullFromComponent throws if CoreComponent returns null, so a missing binding
        // fails at this get.
        override fun get(): UserProfileSvc = checkNotNullFromComponent(coreComponent.getUserProfileSvc())
    }

    class CoreManagerProvider(private val coreComponent: CoreComponent) : SharedValue<UploadAvatarWorkerHelper> {
        override fun get(): UploadAvatarWorkerHelper = checkNotNullFromComponent(coreComponent.getUploadAvatarWorkerHelper())
    }

    class CoreDependencyProvider(private val coreComponent: CoreComponent) : SharedValue<CoroutineDispatchers2> {
        override fun get(): CoroutineDispatchers2 = checkNotNullFromComponent(coreComponent.getCoroutineDispatchers())
    }
}

/**
 * Builds a new AvatarUploadViewModel on each get().
 */
class ChangePictureViewModelProvider(
    private val userProfileSvcProvider: SharedValue<UserProfileSvc>,
    private val uploadHelperProvider: SharedValue<UploadAvatarWorkerHelper>,
    private val dispatchersProvider: SharedValue<CoroutineDispatchers2>
) : ValueProvider<AvatarUploadViewModel> {
    /**
     * The constructor's order differs from this class's parameters: upload helper first, then
     * profile service, then dispatchers.
     */
    override fun get(): AvatarUploadViewModel =
        AvatarUploadViewModel(uploadHelperProvider.get(), userProfileSvcProvider.get(), dispatchersProvider.get())
}

/**
 * Keeps the change of picture's component once the sheet has built it.
 */
object InjectorHolder {
    /**
     * Null until a caller stores the component.
     */
    var changePictureComponent: ChangePictureComponent? = null
}
