/*
 * Suspends collecting voicemail-number availability and hands each value to
 * VoiceMailStateCollector.
 */
package com.torrovo.ngtc.main

internal suspend fun MainActivity.collectVoiceMailState() {
    mainVm.voicemailNumberAvailableFlow.collect(VoiceMailStateCollector(this))
}
