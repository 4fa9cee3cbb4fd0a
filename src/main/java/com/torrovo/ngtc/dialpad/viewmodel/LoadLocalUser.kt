package com.torrovo.ngtc.dialpad.viewmodel

/**
 * Load the user profile of the logged-in user and update the state
 */
internal suspend fun DialPadSearchMenuViewModel.loadLocalUser() {
    // Replaces the current state value, which updateLocalUser also writes.
    val localUser = localUserProfileRepository.getLocalUser()
    userFlow.value = localUser
}
