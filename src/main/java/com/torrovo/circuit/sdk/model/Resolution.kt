package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

/**
 * The video resolution in a network quality report; the app reads none of its fields.
 */
@Keep
class Resolution
