package com.torrovo.ngtc.splashscreen

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.sessionstore.SessionStore
import unnamed.AndroidAppResources
import unnamed.CommonModulesNavigatorImpl
import unnamed.MainActivityNavigator
import unnamed.ProviderHolder
import unnamed.ProviderViewModelFactory
import unnamed.nt7

class SplashViewModel(
    val appNavigator: MainActivityNavigator,
    val commonNavigator: CommonModulesNavigatorImpl,
    val sessionStore: SessionStore,
    val resourceProvider: AndroidAppResources,
) : nt7() {
    /**
     * Creates SplashViewModel instances through ProviderViewModelFactory from the injected
     * provider, so the activity builds one before its first viewModel access.
     */
    class SplashViewModelFactory(viewModelProvider: ProviderHolder<SplashViewModel>) :
        ViewModelProvider.Factory by ProviderViewModelFactory<SplashViewModel>(viewModelProvider)
}
