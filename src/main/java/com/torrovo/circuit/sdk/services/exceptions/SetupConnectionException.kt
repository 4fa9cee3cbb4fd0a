/*
 * Base exception whose message is the resource name supplied by each subclass.
 */
package com.torrovo.circuit.sdk.services.exceptions

open class SetupConnectionException(resName: String) : Exception(resName)
