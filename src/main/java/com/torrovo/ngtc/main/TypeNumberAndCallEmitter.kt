package com.torrovo.ngtc.main

/**
 * Emits a type number and call request event to the main shared view model.
 *
 * This class sends a call request event with the specified phone number,
 * call flag, and device information.
 */
internal class TypeNumberAndCallEmitter(
	private val vm : MainSharedVM,
	private val phoneNumber : String,
	private val shouldCall : Boolean,
	private val device : String?
) {

	/**
	 * Suspends until every current collector takes the request; with no collector it is dropped.
	 */
	suspend fun run() {
		vm.typeNumberAndCallFlow.emit(
			MainSharedVM.MainSharedVMEvent.PhoneCallRequest(phoneNumber, shouldCall, device)
		)
	}
}
