/*
 * Lists the keys used to pass values between screens, such as chat and conversation ids, call
 * numbers, links and error resource ids.
 */
package com.torrovo.circuit.daggercore.providers.navigator

enum class NavigationExtra {

    ON_LOGIN_FINISHED_JUST_NOW,
    TRANSFER_SUCCESSFUL,
    LINK_URI,
    OPEN_CALL_LOG,
    OPEN_CHAT,
    CHAT_CONVERSATION_ID,
    MAKE_CALL,
    MAKE_CALL_NUMBER_NAME,
    ERROR_RES_ID,
    CONVERSATION_ID,
    NOTIFICATION_ID

}
