package com.torrovo.ngtc.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.callrouting.CallDevices
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.AppDispatchers
import unnamed.ProviderHolder
import unnamed.ValueProvider
import kotlin.reflect.KClass

/**
 * Shared view model for the main activity.
 *
 * This view model is used to share data between the main activity and other
 * components of the application.
 */
class MainSharedVM(coroutineConfig : AppDispatchers,
				   val sessionStore: SessionStore,
				   val userAgentInfo: UserAgentInfo
) : BaseViewModel(coroutineConfig) {

	sealed class MainSharedVMEvent {
		class PhoneCallRequest(val phoneNumber : String, val shouldCall : Boolean, val device : String?) : MainSharedVMEvent()
	}

	/**
	 * No replay or buffer: emit suspends until every current subscriber takes the event, and with
	 * none the event is dropped.
	 */
	val typeNumberAndCallFlow = MutableSharedFlow<MainSharedVMEvent>()

	/** The password the session store keeps; the main screen follows its changes. */
	val passwordFlow = MutableStateFlow(sessionStore.getPassword().orEmpty())

	/**
	 * Replay of 1 gives late collectors the last visibility.
	 */
	val menuSearchVisibleFlow = MutableSharedFlow<Boolean>(replay = 1)
	val menuQueryFlow = MutableSharedFlow<String>()

	/**
	 * Starts on WEB_RTC; setting an equal value notifies no collector.
	 */
	val callDeviceState = MutableStateFlow<CallDevices>(CallDevices.WEB_RTC)
	val callRequests = typeNumberAndCallFlow.asSharedFlow()
	val menuSearchVisible = menuSearchVisibleFlow.asSharedFlow()
	val menuQuery = menuQueryFlow.asSharedFlow()
	val callDeviceFlow = callDeviceState.asStateFlow()

	fun showMenuSearch(show: Boolean) {
		// Emitted from a coroutine so non-suspending callers can use it.
		launch {
			menuSearchVisibleFlow.emit(show)
		}
	}

	/**
	 * Hands a number to the dial pad, to be called when shouldCall is set.
	 */
	fun typeNumberAndCall(phoneNumber: String, shouldCall: Boolean, device: String?) {
		launch {
			TypeNumberAndCallEmitter(this@MainSharedVM, phoneNumber, shouldCall, device).run()
		}
	}

	/** Hands the text of the toolbar's search field to the search screen (menuQuery). */
	fun onMenuSearch(query: String) {
		launch {
			MenuSearchQueryEmitter(this@MainSharedVM, query).run()
		}
	}

	fun setCallDevice(callDevice: CallDevices) {
		callDeviceState.value = callDevice
	}

	class MainSharedVMFactory(viewModelProvider : ValueProvider<MainSharedVM>
	) : ViewModelProvider.Factory {
		/**
		 * All three create overloads delegate to this holder.
		 */
		val viewModelHolder = ProviderHolder<MainSharedVM>(viewModelProvider)

		override fun <T : ViewModel> create(modelClass : Class<T>) : T =
			viewModelHolder.create(modelClass)

		override fun <T : ViewModel> create(modelClass : Class<T>, extras: CreationExtras) : T =
			viewModelHolder.create(modelClass, extras)

		override fun <T : ViewModel> create(modelClass : KClass<T>, extras: CreationExtras) : T =
			viewModelHolder.create(modelClass, extras)

	}
}
