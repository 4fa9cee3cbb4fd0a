/*
 * Replaces the local user, notifies the change, and enables agent support for users with a listed
 * flag.
 */
package com.galdeto.unify.drawer

import com.torrovo.circuit.sdk.model.user.User

internal suspend fun DrawerMenuViewModel.updateLocalUser(user: User) {
    localUser.value = user
    if (localUser.value != null) {
        notifyUserChanged()
        // `== true` counts a null flag as false; support is never reset here.
        if (user.isOSV == true || user.isOS4K == true || user.isOsBizCTIEnabled == true) {
            isAgentSupported.value = true
        }
    }
}
