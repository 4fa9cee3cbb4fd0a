package com.galdeto.unify.drawer

internal suspend fun DrawerMenuViewModel.loadLocalUser() {
    val shown = localUser.value
    val loaded = localUserProfileRepository.getLocalUser()
    // An update of the local user that came while the load ran is newer than what the load read.
    localUser.compareAndSet(shown, loaded)
    // Runs after the assignment so listeners read the freshly loaded user.
    notifyUserChanged()
}
