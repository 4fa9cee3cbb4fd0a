/*
 * Each call builds a new media type that flags audio only, with video and desktop off.
 */
package net.mirivio.protobuf.call

object MediaTypes {
    @JvmStatic
    fun audioType() = MediaType().apply {
        audio = true
        video = false
        desktop = false
    }
}
