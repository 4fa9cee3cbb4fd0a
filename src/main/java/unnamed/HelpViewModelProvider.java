/*
 * Supplies HelpViewModel instances from four injected providers. Each get call reads all four
 * providers and constructs a new HelpViewModel from their values.
 */
package unnamed;

import com.galdeto.unify.drawer.help.viewmodel.HelpViewModel;

public final class HelpViewModelProvider implements SharedValue<HelpViewModel> {
    public final Object resourcesProvider;
    public final Object helpDependencyProvider;
    public final Object repositoryProvider;
    public final Object sessionStoreProvider;

    public HelpViewModelProvider(Object resourcesProvider, Object helpDependencyProvider, Object repositoryProvider, Object sessionStoreProvider) {
        this.resourcesProvider = resourcesProvider;
        this.helpDependencyProvider = helpDependencyProvider;
        this.repositoryProvider = repositoryProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public HelpViewModel get() {
        // The fields are held as Object and cast only here, so a provider of the wrong type shows
        // up as a ClassCastException on get rather than at construction. Arguments go in
        // resources, dependency, repository, session-store order.
        return new HelpViewModel(
            ((HelpComponent.ResourcesProvider) resourcesProvider).get(),
            ((HelpComponent.DkProvider) helpDependencyProvider).get(),
            ((HelpComponent.RepositoryProvider) repositoryProvider).get(),
            ((HelpComponent.SessionStoreProvider) sessionStoreProvider).get()
        );
    }
}
