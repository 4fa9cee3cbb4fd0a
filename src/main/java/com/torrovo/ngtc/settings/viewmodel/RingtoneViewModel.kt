/*
 * Holds a fixed list of ringtones, tracks which one the sound repository has stored, and saves and
 * plays the user's choice. The list is filled once at construction. getSelectedRingtone copies the
 * stored id into a state flow. onRingtoneSelected checks a choice against the list, then persists
 * it and plays it through the sound manager. The nested Factory forwards each creation overload to
 * a holder built around an injected provider.
 */
package com.torrovo.ngtc.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.daggercore.providers.SoundRepository

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.RingtoneData
import unnamed.ProviderHolder
import unnamed.ValueProvider

class RingtoneViewModel(
    private val soundRepo: SoundRepository,
    val soundManager: SoundManager,
    val callManager: CallManager,
    appDispatchers: AppDispatchers
) : BaseViewModel(appDispatchers) {
    class Factory(provider: ValueProvider<RingtoneViewModel>) : ViewModelProvider.Factory {
        private val creator = ProviderHolder<RingtoneViewModel>(provider)

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return creator.create(modelClass)
        }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return creator.create(modelClass, extras)
        }

        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            return creator.create(modelClass, extras)
        }
    }

    val ringtones: ArrayList<RingtoneData> = arrayListOf()

    /**
     * Starts empty and holds the stored ringtone id only after getSelectedRingtone has run.
     */
    private val _selectedRingtone = MutableStateFlow("")
    val selectedRingtone = _selectedRingtone.asStateFlow()

    init {
        ringtones.apply {
            // Builds ids Ringtone_1 to Ringtone_14; for example, i = 3 gives label res_Ringtone_3
            // and id Ringtone_3.
            for (i in 1..14) {
                add(
                    RingtoneData(
                        label = "res_Ringtone_$i",
                        id = "Ringtone_$i"
                    )
                )
            }
        }
    }

    fun getSelectedRingtone() {
        launch {
            _selectedRingtone.value = soundRepo.getRingtone()
        }
    }

    fun onRingtoneSelected(ringtone: RingtoneData, playSoundOnly: Boolean) {
        // Only ringtones from the known list are accepted
        ringtones.find {
            // The label is ignored, so a RingtoneData whose id matches is accepted even if its
            // label differs from the list entry.
            it.id == ringtone.id
        } ?: return

        launch {
            // When playSoundOnly is true, the ringtone is only previewed and the stored choice
            // stays as it was.
            if (!playSoundOnly) {
                soundRepo.setRingtone(ringtone.id)
            }
            soundManager.play(ringtone.id, false, false)
        }
    }
}
