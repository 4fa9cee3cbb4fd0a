/*
 * Exception type that the force-update check throws for each of its failures.
 */
package com.torrovo.ngtc.registration

internal class CheckForceUpdateException(message: String, thr: Throwable? = null) : Exception(message, thr)
