package com.torrovo.ngtc.main

/**
 * Emits a menu search query event to the main shared view model.
 *
 * This class encapsulates the emission of a menu search query to the
 * main shared view model's query flow.
 */
internal class MenuSearchQueryEmitter(
	private val vm: MainSharedVM,
	private val query: String
) {
	/**
	 * menuQueryFlow has no replay, so a query emitted with no collector is lost.
	 */
	suspend fun run() {
		vm.menuQueryFlow.emit(query)
	}
}
