/*
 * Backs a help screen with two platform flags and a stream of page-open commands.
 * checkUserPlatform reads the local user profile on a coroutine and sets both flags, which start
 * true and turn false when there is no profile or the flag is off. openLink picks a language code,
 * formats a string resource into a URL with the server URL and that code, and emits it as
 * HelpCommand.OpenPage for whoever collects linkEventFlow.
 */
package com.galdeto.unify.drawer.help.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.galdeto.unify.drawer.help.model.HelpCommand
import com.torrovo.circuit.sessionstore.SessionStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.ProviderHolder
import unnamed.SharedValue
import java.util.Locale

class HelpViewModel(
    private val appResources: AppResources,
    private val dispatchers: AppDispatchers,
    private val localUserProfileRepository: LocalUserProfileRepository,
    private val sessionStore: SessionStore
) : BaseViewModel(dispatchers) {

    class ViewModelFactory(
        provider: SharedValue<HelpViewModel>
    ) : ViewModelProvider.Factory by ProviderHolder<HelpViewModel>(provider)

    /**
     * With no replay, an event emitted while nothing collects is lost and is not delivered to
     * later collectors.
     */
    private val linkEvents = MutableSharedFlow<HelpCommand>()
    private val _osBizCtiEnabled = MutableStateFlow(true)
    private val _miV5000Enabled = MutableStateFlow(true)
    val osBizCtiEnabledFlow = _osBizCtiEnabled.asStateFlow()
    val miV5000EnabledFlow = _miV5000Enabled.asStateFlow()
    val linkEventFlow = linkEvents.asSharedFlow()
    fun checkUserPlatform() {
        launch {
            _osBizCtiEnabled.value =
                localUserProfileRepository.getLocalUser()?.isOsBizCTIEnabled == true
            _miV5000Enabled.value = localUserProfileRepository.getLocalUser()?.isMiV5000 == true
        }
    }

    companion object {
        // Languages passed unchanged into help links
        private val SUPPORTED_LANGUAGES = listOf("en", "de", "es", "fr", "it", "ru", "zh", "pt", "nl")
    }

    fun openLink(@StringRes stringRes: Int) {
        var lang = Locale.getDefault().language
        // For example, "de" stays "de", "ca" or "eu" becomes "es", and "ja" becomes "en".
        if (lang !in SUPPORTED_LANGUAGES) {
            lang = when (lang) {
                "eu", "ca" -> "es"
                else -> "en"
            }
        }
        // The resource's format arguments are filled in this order: server URL first, then
        // language.
        val url = appResources.getString(stringRes, sessionStore.getServerUrl(), lang)
        launch {
            linkEvents.emit(HelpCommand.OpenPage(url))
        }
    }
}
