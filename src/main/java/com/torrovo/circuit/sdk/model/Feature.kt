package com.torrovo.circuit.sdk.model

/**
 * The list is empty, so no Feature is treated as alpha here.
 */
val ALPHA_FEATURES = emptyList<Feature>()

/**
 * A lab feature, sent to and read from the JS side as its id; the lab settings show its name and
 * description (0 for none) by their string resources.
 */
enum class Feature(val id: String, val nameRes: Int, val descriptionRes: Int)
