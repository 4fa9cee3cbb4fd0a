/*
 * A two-state sealed result, so a when can handle both outcomes without an else.
 */
package unnamed

/**
 * The outcome of connecting to the on-premises Exchange server.
 */
sealed class ConnectResult {
    object Connected : ConnectResult()
    object NotConnected : ConnectResult()
}
