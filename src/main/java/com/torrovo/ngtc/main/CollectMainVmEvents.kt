/*
 * Suspends collecting the chat-enabled flag and passes each value to ChatItemVisibilityCollector.
 */
package com.torrovo.ngtc.main

internal suspend fun MainActivity.collectChatItemVisibility() {
    mainVm.chatEnabledFlow.collect(ChatItemVisibilityCollector(this))
}
