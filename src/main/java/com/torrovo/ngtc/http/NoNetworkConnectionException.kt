/*
 * Exception signalling no network connection, with res_NoInternetConnection as fixed message.
 */
package com.torrovo.ngtc.http

class NoNetworkConnectionException : Exception("res_NoInternetConnection")
