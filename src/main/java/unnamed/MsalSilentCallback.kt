package unnamed

/**
 * A silent token request ends as an interactive one does: the token is kept and the listener told,
 * or the listener hears of the failure.
 */
typealias MsalSilentCallback = MsalAuthCallback
