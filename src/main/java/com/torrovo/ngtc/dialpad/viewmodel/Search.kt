package com.torrovo.ngtc.dialpad.viewmodel

import android.app.Activity

/**
 * If MS Exchange is enabled, [MsExchangeAuthHelperImpl.acquireAuthenticationToken] is called to
 * begin authentication. Otherwise [startSearch] is called without MS Exchange contacts.
 *
 * @param activity used for the authentication
 *
 * @param query is provided from the search field on the main view
 */
internal suspend fun DialPadSearchMenuViewModel.search(activity: Activity, query: String) {

    // When MS Exchange is enabled, the query is not used here. Only token acquisition starts.
    if (msExchangeAuthHelper.isMsExchangeEnabled()) {
        msExchangeAuthHelper.acquireAuthenticationToken(
            activity,
            eventHandler
        )
    } else {
        startSearch(query = query, isMsExchangeContactsEnabled = false)
    }
}
