/*
 * Holds mutable audio, video and text flags, all false unless set.
 */
package com.torrovo.circuit.sdk.model

import androidx.annotation.Keep

@Keep
class MediaTypes(var audio: Boolean = false, var video: Boolean = false, var text: Boolean = false) {

}
