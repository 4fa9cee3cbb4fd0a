/*
 * Runs contact searches for the user search screen and publishes each outcome as a SearchState.
 * collectSearch must run first: it acquires an MS Exchange token when Exchange is enabled, and
 * either way ends in onSearchCollect, which starts the single collector on queryFlow. search
 * pushes text into that flow. Each new query emits a refresh signal, calls the repository and maps
 * its result to a state. checkPhone edits the latest replayed state, and the local user is loaded
 * once into a StateFlow.
 */
package com.torrovo.ngtc.user.search

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.MSALResponseListener
import com.torrovo.circuit.daggercore.providers.MsExchangeAuthHelper
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.contacts.ContactItem
import com.torrovo.ngtc.user.search.UserSearchRepository.SearchResult2 as SearchResult
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.ValueProvider
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.ProviderHolder

class UserSearchViewModel(
    dispatchers: CoroutineDispatchers,
    private val userSearchRepository: UserSearchRepository,
    private val msExchangeContactsManager: MsExchangeContactsManager,
    private val msExchangeAuthHelper: MsExchangeAuthHelper,
    private val localUserProfileRepository: LocalUserProfileRepository,
) : BaseViewModel(dispatchers) {

    /**
     * replay = 1 keeps the latest state, so late subscribers and checkPhone's first() can read it.
     */
    private val searchResults = MutableSharedFlow<SearchState>(replay = 1)
    /**
     * No replay, so text emitted while no collector is active is dropped.
     */
    private val queryFlow = MutableSharedFlow<String>()
    private val refreshFlow = MutableSharedFlow<Unit>()
    /**
     * Last query sent to the repository; a repeat of it is ignored.
     */
    private var query: String = ""
    private var searchCollectJob: Job? = null


    private val userState = MutableStateFlow<User?>(null)
    val user = userState.asStateFlow()

    /**
     * Either auth outcome starts the collector: success turns Exchange contacts on, and
     * cancellation searches without them.
     */
    private val authListener = object : MSALResponseListener {
        override fun onAuthenticationSuccess(userName: String?) {
            Log.i(TAG, "onAuthenticationSuccess()")
            onSearchCollect(true)
        }

        override fun onAuthenticationCancel() {
            Log.i(TAG, "onAuthenticationCancel()")
            onSearchCollect(false)
        }
    }

    /**
     * user stays null until getLocalUser returns.
     */
    init {
        Log.i(TAG, "loadLocalUser")
        launch {
            val localUser = localUserProfileRepository.getLocalUser()
            userState.value = localUser
        }
    }

    val searchResultsState = searchResults.asSharedFlow()
    val refreshState = refreshFlow.asSharedFlow()

    fun checkPhone(phone: CheckedPhoneNumber) {
        launch {

            // first() returns the replayed latest state, or suspends until the first state is
            // emitted.
            val oldState = searchResults.first()

            // Only ResultsState carries a phone choice, so EmptyState and ErrorState are left as
            // they are. SharedFlow re-delivers the same mutated instance, since it does not skip
            // equal values.
            if (oldState is SearchState.ResultsState) {
                oldState.checkedPhoneNumber = phone
                checkedPhoneNumber = phone
                searchResults.emit(oldState)
            }
        }
    }

    var checkedPhoneNumber = CheckedPhoneNumber()

    fun collectSearch(activity: FragmentActivity) {
        launch {
            // With Exchange enabled, the collector starts from authListener's callback; otherwise
            // it starts at once without Exchange contacts.
            if (msExchangeAuthHelper.isMsExchangeEnabled()) {
                msExchangeAuthHelper.acquireAuthenticationToken(activity, authListener)
            } else {
                onSearchCollect(false)
            }
        }
    }

    /**
     * Each call replaces the previous collector on queryFlow with a new one.
     */
    private fun onSearchCollect(isMsExchangeContactsEnabled: Boolean) {
        // Cancelling first keeps one collector, so repeated collectSearch calls don't run each
        // query twice.
        searchCollectJob?.cancel()
        searchCollectJob = launch {
            // conflate keeps only the newest pending text while a search runs. If "ab" and "abc"
            // arrive during the search for "a", the next search is "abc".
            queryFlow.conflate().collect { searchText ->
                Log.i(TAG, "onSearchCollect: $searchText")

                // query is updated before searching, so a query whose search failed is still
                // skipped if sent again.
                if (query == searchText) {
                    Log.d(TAG, "onSearchCollect: the same query")
                    return@collect
                } else {
                    query = searchText
                }

                // Signals subscribers before the search starts; refreshFlow has no replay, so only
                // active subscribers see it.
                refreshFlow.emit(Unit)

                when (val result = userSearchRepository.search(
                    searchText,
                    isMsExchangeContactsEnabled,
                    true,
                )) {
                    is SearchResult.Success -> {
                        // This local shadows the field, so each new result starts with a fresh
                        // phone choice while the field keeps the old value.
                        val checkedPhoneNumber = CheckedPhoneNumber()
                        searchResults.emit(
                            SearchState.ResultsState(
                                result.contacts,
                                result.query,
                                checkedPhoneNumber,
                            )
                        )
                    }

                    // Empty maps to ErrorState, while NoResults maps to EmptyState.
                    SearchResult.Empty -> {
                        searchResults.emit(SearchState.ErrorState)
                    }

                    SearchResult.NoResults -> {
                        searchResults.emit(SearchState.EmptyState)
                    }

                    SearchResult.Failure -> {
                        Log.w(TAG, "search: error")
                        searchResults.emit(SearchState.ErrorState)
                    }
                }
            }
        }
    }

    fun search(text: String) {
        Log.i(TAG, "search: $text")
        // Launched so callers don't suspend while the emit waits for the collector.
        launch {
            queryFlow.emit(text)
        }
    }

    override fun onCleared() {
        super.onCleared()
        msExchangeContactsManager.resolveParameters()
    }

    /**
     * ResultsState.checkedPhoneNumber is a var so checkPhone can change it in place.
     */
    sealed class SearchState {
        data class ResultsState(
            val contacts: List<ContactItem>,
            val query: String,
            var checkedPhoneNumber: CheckedPhoneNumber,
        ) : SearchState()

        data object EmptyState : SearchState()
        data object ErrorState : SearchState()
    }

    /**
     * All three create overloads delegate to ProviderHolder, which is built from the injected
     * provider.
     */
    class ViewModelFactory(provider: ValueProvider<UserSearchViewModel>) : ViewModelProvider.Factory {
        private val factory = ProviderHolder<UserSearchViewModel>(provider)
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return factory.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return factory.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return factory.create(modelClass, extras)
        }
    }

    private companion object {
        private const val TAG = "UserSearchViewModel"
    }
}
