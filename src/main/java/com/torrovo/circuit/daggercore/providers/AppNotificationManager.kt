package com.torrovo.circuit.daggercore.providers

interface AppNotificationManager {

    fun showUpdateAppNotification(version: String)

    /**
     * Shows incoming call notification
     */
    fun showIncomingCallNotification(callId: String, name: String, number: String)

    /**
     * Dismisses the current incoming call notification
     */
    fun dismissIncomingCallNotification()

    /**
     * Takes no call id, so it cannot target a single missed call.
     */
    fun cancelMissedCallNotification()

    /**
     *  @param tabPosition whether the chat tab is currently shown
     */
    fun setIsInChatTab(tabPosition: Boolean)

    /**
     * Only callId may be null here; the sender name and user id are always required.
     */
    fun showNewChatNotification(callId: String?, senderName: String, senderUserId: String)
}
