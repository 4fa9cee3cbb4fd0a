package com.torrovo.circuit.sdk.model

/**
 * The list is empty, so no Feature is treated as alpha here.
 */
val ALPHA_FEATURES = emptyList<Feature>()
