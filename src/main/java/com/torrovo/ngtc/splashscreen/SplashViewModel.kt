package com.torrovo.ngtc.splashscreen

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.sessionstore.SessionStore
import unnamed.AndroidAppResources
import unnamed.CommonModulesNavigatorImpl
import unnamed.MainActivityNavigator
import unnamed.ProviderHolder
import unnamed.ProviderViewModelFactory
import androidx.lifecycle.ViewModel

class SplashViewModel(
    val appNavigator: MainActivityNavigator,
    val commonNavigator: CommonModulesNavigatorImpl,
    val sessionStore: SessionStore,
    val resourceProvider: AndroidAppResources,
) : ViewModel() {
    /**
     * Creates SplashViewModel instances through ProviderViewModelFactory from the injected
     * provider, so the activity builds one before its first viewModel access.
     */
    class SplashViewModelFactory(viewModelProvider: ProviderHolder<SplashViewModel>) :
        ViewModelProvider.Factory by ProviderViewModelFactory<SplashViewModel>(viewModelProvider)
}
