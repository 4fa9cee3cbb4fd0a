/*
 * Builds a new CallParticipantsViewModel each time get() runs, asking each of its three providers
 * for a fresh value at that moment and passing them in order: the dispatcher set, the call
 * manager, then the local user profile repository.
 */
package unnamed;

import com.torrovo.circuit.daggercore.providers.CallManager;
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository;
import com.torrovo.ngtc.activecall.viewmodel.CallParticipantsViewModel;

public final class ActiveCallViewModelFactory implements SharedValue<CallParticipantsViewModel> {

    /**
     * Supplies the AppDispatchers passed as the view model's first constructor argument.
     */
    public final ActiveCallViewModelFactory2.CoroutineDispatchersProvider repositoryProvider;

    public final ActiveCallViewModelFactory2.CallManagerProvider callManagerProvider;

    public final ActiveCallViewModelFactory2.LocalUserProfileRepoProvider profileRepositoryProvider;

    public ActiveCallViewModelFactory(
            ActiveCallViewModelFactory2.CoroutineDispatchersProvider repositoryProvider,
            ActiveCallViewModelFactory2.CallManagerProvider callManagerProvider,
            ActiveCallViewModelFactory2.LocalUserProfileRepoProvider profileRepositoryProvider){
        this.repositoryProvider = repositoryProvider;
        this.callManagerProvider = callManagerProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
    }

    @Override
    public final CallParticipantsViewModel get() {
        // The providers are queried again on every call, so two get() calls can yield view models
        // sharing or differing in dependencies depending on the providers; a provider returning
        // another type fails the cast with ClassCastException.
        return new CallParticipantsViewModel(
                (AppDispatchers) repositoryProvider.get(),
                (CallManager) callManagerProvider.get(),
                (LocalUserProfileRepository) profileRepositoryProvider.get());
    }
}
