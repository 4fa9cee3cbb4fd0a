/*
 * Builds a new SessionDependencies on every get call. It reads the context from the module and
 * pulls a value from each provider, in field order. A fresh MiscUtil and MutableSharedFlowFactory
 * are made per call. The dispatcher provider is queried last.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class SessionsDependenciesFactory implements TypedValueSource {
    public final ContextHolder module;

    public final ValueProvider<Configuration> configProvider;

    public final ValueProvider<DataSource> dataProvider;

    public final TimeProviderSource timeProvider;

    public final ValueProvider<Executor> executorProvider;

    public final ValueProvider<DataStorage> storageProvider;

    public final ValueProvider<Dispatcher> dispatcherProvider;

    /**
     * Providers are only stored here, so none of them runs until get is called.
     */
    public SessionsDependenciesFactory(ContextHolder module, ValueProvider configProvider, ValueProvider dataProvider, TimeProviderSource timeProvider,
                                       ValueProvider executorProvider, ValueProvider storageProvider, ValueProvider dispatcherProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
        this.timeProvider = timeProvider;
        this.executorProvider = executorProvider;
        this.storageProvider = storageProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // The module's context field is cast to Context on every call.
        Context context = (Context)this.module.context;
        Configuration config = (Configuration)this.configProvider.get();
        DataSource data = (DataSource)this.dataProvider.get();
        TimeProvider time = (TimeProvider)this.timeProvider.get();
        Executor executor = (Executor)this.executorProvider.get();
        DataStorage dataStorage = (DataStorage)this.storageProvider.get();
        // These two helpers are created anew on each call, so separate SessionDependencies
        // instances never share them.
        MiscUtil miscUtil = new MiscUtil();
        MutableSharedFlowFactory flowFactory = new MutableSharedFlowFactory();
        Dispatcher dispatcher = (Dispatcher)this.dispatcherProvider.get();

        // Argument order must match the SessionDependencies constructor: context, configuration,
        // data source, time, executor, storage, the two helpers, then dispatcher.
        return new SessionDependencies(context, config, data, time, executor, dataStorage, miscUtil, flowFactory, dispatcher);
    }
}
