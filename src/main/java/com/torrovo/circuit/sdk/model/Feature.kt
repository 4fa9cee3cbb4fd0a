package com.torrovo.circuit.sdk.model

/**
 * The list is empty, so no Feature is treated as alpha here.
 */
val ALPHA_FEATURES = emptyList<Feature>()

/**
 * A lab feature, sent to and read from the JS side as its id.
 */
enum class Feature(val id: String)
