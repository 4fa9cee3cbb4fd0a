/*
 * Sets userFlow directly, without reading the local user profile repository.
 */
package com.torrovo.ngtc.dialpad.viewmodel

import com.torrovo.circuit.sdk.model.user.User

internal fun DialPadSearchMenuViewModel.updateLocalUser(localUser: User) {
    userFlow.value = localUser
}
