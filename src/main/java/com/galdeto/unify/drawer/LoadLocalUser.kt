package com.galdeto.unify.drawer

internal suspend fun DrawerMenuViewModel.loadLocalUser() {
    localUser.value = localUserProfileRepository.getLocalUser()
    // Runs after the assignment so listeners read the freshly loaded user.
    notifyUserChanged()
}
