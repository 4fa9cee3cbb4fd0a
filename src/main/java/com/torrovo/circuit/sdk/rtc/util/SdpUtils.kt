/*
 * Rewrites and checks SDP text so each audio media section carries SSRC and MSID attributes.
 * enhanceSdpForDtmf walks the CRLF-split lines, tracking the current m=audio section. When that
 * section closes, at another m= line or at the end of the text, it calls
 * addMissingAudioAttributes, which inserts generated lines into the same list. The walk index is
 * then shifted by however many lines were inserted. One stream id is shared by every inserted
 * section, while track, SSRC and CNAME values are generated fresh per section. validateSdpForDtmf
 * repeats the scan read-only and reports flags plus issue strings.
 */
package com.torrovo.circuit.sdk.rtc.util

import com.torrovo.circuit.sdk.log.Log
import java.util.Random
import java.util.UUID

object SdpUtils {
    
    private const val TAG = "SdpUtils"
    
    /**
     * Enhances SDP with attributes necessary for reliable DTMF in Android WebRTC
     */
    fun enhanceSdpForDtmf(originalSdp: String, streamId: String = generateStreamId()): String {
        // Lines are split and later rejoined on CRLF, so the output keeps the input's separators
        // and any trailing empty element.
        val sdpLines = originalSdp.split("\r\n").toMutableList()
        var inAudioSection = false
        var audioSectionStart = -1
        var hasSSRC = false
        var hasMSID = false
        
        // Process SDP lines
        var i = 0
        while (i < sdpLines.size) {
            val line = sdpLines[i]
            
            when {
                line.startsWith("m=audio") -> {
                    // A second m=audio closes the previous audio section first; i grows by the
                    // inserted count so it still points at this m=audio line before it becomes the
                    // new start.
                    if (inAudioSection) {
                        val sizeBefore = sdpLines.size
                        addMissingAudioAttributes(sdpLines, audioSectionStart, i - 1, hasSSRC, hasMSID, streamId)
                        i += sdpLines.size - sizeBefore
                    }
                    inAudioSection = true
                    audioSectionStart = i
                    hasSSRC = false
                    hasMSID = false
                }
                
                // Any other m= line ends the audio section; e.g. if 4 lines are inserted above it,
                // i grows by 4 and the trailing i++ then steps past that m= line.
                inAudioSection && line.startsWith("m=") -> {
                    // End of audio section - add missing attributes
                    val sizeBefore = sdpLines.size
                    addMissingAudioAttributes(sdpLines, audioSectionStart, i - 1, hasSSRC, hasMSID, streamId)
                    i += sdpLines.size - sizeBefore
                    inAudioSection = false
                }
                
                inAudioSection -> {
                    // Track existing attributes
                    if (line.startsWith("a=ssrc:")) {
                        hasSSRC = true
                    }
                    // Any line containing msid: counts, including an a=ssrc line with an msid
                    // field, so an SSRC block can satisfy both flags.
                    if (line.contains("msid:")) {
                        hasMSID = true
                    }
                }
            }
            i++
        }
        
        // Handle case where audio is last section
        if (inAudioSection && audioSectionStart != -1) {
            addMissingAudioAttributes(sdpLines, audioSectionStart, sdpLines.size - 1, hasSSRC, hasMSID, streamId)
        }
        
        val enhancedSdp = sdpLines.joinToString("\r\n")
        
        if (enhancedSdp != originalSdp) {
            Log.i(TAG, "SDP enhanced for DTMF compatibility")
        }
        
        return enhancedSdp
    }
    
    /**
     * Adds missing SSRC and MSID attributes for Android WebRTC compatibility
     */
    private fun addMissingAudioAttributes(
        sdpLines: MutableList<String>, 
        audioStart: Int, 
        audioEnd: Int, 
        hasSSRC: Boolean, 
        hasMSID: Boolean,
        streamId: String
    ) {
        // Nothing is inserted when both kinds are already present.
        if (hasSSRC && hasMSID) {
            return // No changes needed
        }
        
        // Generate unique attributes
        val trackId = generateTrackId()
        // nextInt(Int.MAX_VALUE) yields 0..2147483646, so the SSRC lies in 1000000000..3147483646,
        // which still fits an unsigned 32-bit field.
        val ssrcId = generateSSRC()
        
        // Find insertion point (after last existing attribute, else at the section's last line)
        var insertPoint = audioEnd
        // Scans backward so lines go right after the section's last a= line; with no a= line they
        // go before the line at audioEnd.
        for (i in audioEnd downTo audioStart) {
            if (sdpLines[i].startsWith("a=")) {
                insertPoint = i + 1
                break
            }
        }
        
        // Add missing attributes
        val attributesToAdd = mutableListOf<String>()
        
        // Without SSRC, four ssrc lines are added, one of them carrying msid, so no separate
        // a=msid line is needed.
        if (!hasSSRC) {
            attributesToAdd.addAll(listOf(
                "a=ssrc:$ssrcId cname:${generateCName()}",
                "a=ssrc:$ssrcId msid:$streamId $trackId",
                "a=ssrc:$ssrcId mslabel:$streamId",
                "a=ssrc:$ssrcId label:$trackId"
            ))
        }
        
        // When SSRC exists but no msid does, a single a=msid line is added.
        if (!hasMSID && hasSSRC) {
            attributesToAdd.add("a=msid:$streamId $trackId")
        }
        
        // Inserting shifts every later index; callers compensate by comparing list sizes before
        // and after.
        sdpLines.addAll(insertPoint, attributesToAdd)
        
        Log.d(TAG, "Added ${attributesToAdd.size} audio attributes for DTMF compatibility")
    }
    
    /**
     * Generates a unique stream ID
     */
    private fun generateStreamId(): String {
        // Keeps the first 8 hex characters of a random UUID with its dashes removed.
        return "stream_${UUID.randomUUID().toString().replace("-", "").substring(0, 8)}"
    }
    
    /**
     * Generates a unique SSRC (Synchronization Source)
     */
    private fun generateSSRC(): Long {
        // Generate 32-bit random SSRC
        return (Random().nextInt(Int.MAX_VALUE) + 1_000_000_000L)
    }
    
    /**
     * Generates a unique track ID
     */
    private fun generateTrackId(): String {
        return "audio_${UUID.randomUUID().toString().replace("-", "").substring(0, 8)}"
    }
    
    /**
     * Generates a unique CNAME for RTCP
     */
    private fun generateCName(): String {
        // Uses 12 hex characters instead of the 8 used for stream and track ids.
        return "cname_${UUID.randomUUID().toString().replace("-", "").substring(0, 12)}"
    }
    
    /**
     * Validates that SDP has proper audio configuration for Android DTMF
     */
    fun validateSdpForDtmf(sdp: String): DtmfValidationResult {
        // Unlike the enhancer, flags are never reset per section, so an SSRC or msid line in any
        // audio section sets that flag for the whole SDP.
        val lines = sdp.split("\r\n")
        var inAudioSection = false
        var hasAudioTrack = false
        var hasSSRC = false
        var hasMSID = false
        val issues = mutableListOf<String>()
        
        for (line in lines) {
            when {
                line.startsWith("m=audio") -> {
                    inAudioSection = true
                    hasAudioTrack = true
                }
                
                inAudioSection && line.startsWith("m=") -> {
                    inAudioSection = false
                }
                
                inAudioSection -> {
                    if (line.startsWith("a=ssrc:")) {
                        hasSSRC = true
                    }
                    if (line.contains("msid:")) {
                        hasMSID = true
                    }
                }
            }
        }
        
        // SSRC and MSID issues are reported only when at least one audio section exists.
        if (!hasAudioTrack) {
            issues.add("No audio track found in SDP")
        } else {
            if (!hasSSRC) {
                issues.add("Audio track missing SSRC attributes")
            }
            if (!hasMSID) {
                issues.add("Audio track missing MSID attributes")
            }
        }
        
        // The SDP counts as valid only when no issue was recorded.
        val isValid = issues.isEmpty()
        
        return DtmfValidationResult(
            isValid = isValid,
            issues = issues,
            hasAudioTrack = hasAudioTrack,
            hasSSRC = hasSSRC,
            hasMSID = hasMSID
        )
    }
    
    /**
     * Bundles the validity verdict, the issue messages and the three scan flags.
     */
    data class DtmfValidationResult(
        val isValid: Boolean,
        val issues: List<String>,
        val hasAudioTrack: Boolean,
        val hasSSRC: Boolean,
        val hasMSID: Boolean
    )
}
