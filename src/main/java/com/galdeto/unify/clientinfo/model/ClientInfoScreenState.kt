package com.galdeto.unify.clientinfo.model

/**
 * The client info screen's texts: the version line and the copyright line.
 */
data class ClientInfoScreenState(val version: String, val copyright: String)
