package com.galdeto.unify.clientinfo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.galdeto.unify.clientinfo.model.CallInfoCommand
import com.galdeto.unify.clientinfo.model.ClientInfoScreenState
import com.torrovo.circuit.daggercore.providers.AppResources
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.VersionManager
import com.torrovo.circuit.sessionstore.SessionStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import kotlin.reflect.KClass
import unnamed.AppDispatchers
import unnamed.ProviderHolder
import unnamed.ResourceIds2 as ResourceIds
import unnamed.ValueProvider
import com.torrovo.ngtc.R.string as TextResIds

class ClientInfoViewModel(
    val sessionStore: SessionStore,
    private val versionManager: VersionManager,
    val appResources: AppResources,
    private val dispatchers: AppDispatchers,
    val settingsManager: SettingsManager,
) : BaseViewModel(dispatchers) {

    /**
     * The flow keeps no replay or buffer, so a command emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<CallInfoCommand>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Set once in init and never updated, so the year stays the one read when the view model was
     * created.
     */
    val info: StateFlow<ClientInfoScreenState>

    companion object {
        // Link languages; any other device language falls back to English
        private val SUPPORTED_LANGUAGES = listOf("en", "de", "es", "fr", "it", "ru", "zh", "pt", "nl", "ca")
    }

    init {
        val unifyVersionTitle = appResources.getString(ResourceIds.res_Version)
        // With no known client version the suffix is empty, and the version line ends with the
        // title and a trailing space.
        val unifyVersion = versionManager.androidClientVersion?.baseString() ?: ""

        val copyrightFormat = appResources.getString(TextResIds.text_copyright, SimpleDateFormat("yyyy", Locale.getDefault()).format(Calendar.getInstance().time))
        val allRightsReserved = appResources.getString(ResourceIds.res_AllRightsReserved)
        val copyrightAllRightsReserved = "$copyrightFormat $allRightsReserved"

        val infoState = ClientInfoScreenState(
            version = "$unifyVersionTitle $unifyVersion",
            copyright = copyrightAllRightsReserved,
        )

        info = MutableStateFlow(infoState).asStateFlow()
    }

    fun onOpenHtmlFile(url: String, description: String, isDebugLogEnabled: Boolean) {
        launch {
            mutableEvents.emit(CallInfoCommand.OpenHtml(
                url,
                description,
                isDebugLogEnabled,
            ))
        }
    }

    fun openLink(link: Int) {
        var lang = Locale.getDefault().language
        // A device language such as "ja" is not listed and becomes "en", while "de" is kept as it
        // is.
        if (lang !in SUPPORTED_LANGUAGES) lang = "en"

        // The link resource id is looked up with the chosen language code.
        val url = appResources.getString(link, lang)

        launch {
            mutableEvents.emit(CallInfoCommand.OpenLink(url = url))
        }
    }

    /**
     * All three create overloads go to the same ProviderHolder, whichever one ViewModelProvider
     * calls.
     */
    class ClientInfoViewModelFactory(provider: ValueProvider<ClientInfoViewModel>) :
        ViewModelProvider.Factory {
        private val factory = ProviderHolder<ClientInfoViewModel>(provider)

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
}
