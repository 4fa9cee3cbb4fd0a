package com.torrovo.ngtc.main

/**
 * Where the main view model sends the main screen: to the dial pad, or to a page of the embedded
 * web chat (path relative to the server).
 */
sealed class NavigationEvent {
    object GoToDialPad : NavigationEvent()
    class LoadWebView(val path: String) : NavigationEvent()
}
