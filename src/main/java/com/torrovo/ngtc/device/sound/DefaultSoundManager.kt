/*
 * Plays app sounds through ExoPlayer and routes call audio by combining audio focus, ringer mode,
 * vibration, speakerphone and Bluetooth SCO. play() resolves a raw resource, applies the
 * cellular-call, vibrate and headset gates, picks attributes and a focus duration, requests focus
 * and hands off to startPlayback, which builds a fresh player on the AppDispatchers dispatcher.
 * setNgtcCallStatus owns the inCall flag, which the collectors started in init read to decide
 * routing. A cellular call ringing during an app call plays a separate MediaPlayer sound while the
 * ringer is held on vibrate. State lives in volatile fields, the overridden methods that change it
 * are synchronized on the instance, and player and routing work runs in app-scope coroutines.
 */
package com.torrovo.ngtc.device.sound

import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Vibrator
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes as ExoAudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.torrovo.circuit.common.util.PlatformUtils
import com.torrovo.circuit.daggercore.providers.BluetoothService
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.SoundManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.cellular.CellularCallState
import com.torrovo.ngtc.util.VisibilityStateData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.torrovo.circuit.daggercore.providers.AppResources
import unnamed.AudioFocusChangeHandler
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder
import unnamed.ResourceIds
import unnamed.vibrateWithPattern

/**
 * Plays ringtones and call sounds and manages audio focus, ringer mode, speaker and Bluetooth SCO routing.
 */

class DefaultSoundManager(
    val context: Context,
    private val bluetoothService: BluetoothService,
    val visibilityStateData: VisibilityStateData,
    private val platformUtils: PlatformUtils,
    private val cellularCallManager: CellularCallManager,
    private val rawResourceLookup: AppResources,
    private val appScope: CoroutineScopeHolder,
    private  val dispatchers: AppDispatchers
) : SoundManager {

    companion object {
        /**
         * Shared by every vibration in this class; vibrateWithPattern receives it with a second
         * argument of 4 or 6, depending on the caller.
         */
        private val VIBRATION_PATTERN = longArrayOf(0, 500, 1000)

        /**
         * Maps each AudioAttributesType to a fixed usage and content type pair, for example VOICE
         * to voice-communication usage with speech content. Both the focus request and the
         * ExoPlayer attributes come from this mapping, so focus and playback describe the same
         * stream.
         */
        @JvmStatic
        fun toAudioAttributes(audioType: AudioAttributesType): AudioAttributes {

            val usage = when (audioType) {
                AudioAttributesType.VOICE -> AudioAttributes.USAGE_VOICE_COMMUNICATION
                AudioAttributesType.RINGTONE -> AudioAttributes.USAGE_NOTIFICATION_RINGTONE
                AudioAttributesType.MEDIA -> AudioAttributes.USAGE_MEDIA
            }
            val contentType = when (audioType) {
                AudioAttributesType.VOICE -> AudioAttributes.CONTENT_TYPE_SPEECH
                AudioAttributesType.RINGTONE -> AudioAttributes.CONTENT_TYPE_MUSIC
                AudioAttributesType.MEDIA -> AudioAttributes.CONTENT_TYPE_MOVIE
            }

            return AudioAttributes.Builder()
                .setUsage(usage)
                .setContentType(contentType)
                .build()
        }
    }


    /**
     * Last request built by requestAudioFocus. abandonAudioFocus releases this one, so each new
     * request replaces the handle to the previous one.
     */
    @Volatile
    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * True only after a GRANTED result. stop() reads it to decide whether to abandon focus, and
     * the retry coroutine reads it to skip a retry once focus has arrived.
     */
    @Volatile
    private var audioFocusGranted: Boolean = false

    @Volatile
    private var exoPlayer: SimpleExoPlayer? = null

    /**
     * Stored by play() and read when the player is built, to choose between repeat-one and no
     * repeat.
     */
    @Volatile
    private var looping: Boolean = false

    /**
     * The resource last passed to play(); 0 after stop(). The retry coroutine compares it with its
     * own id to detect a stop or a different play in between.
     */
    @Volatile
    private var audioResourceId: Int = 0

    /**
     * Written only by setNgtcCallStatus. The collectors and setCellularCallState read it to decide
     * whether call routing applies.
     */
    @Volatile
    internal var inCall = false

    /**
     * Set once focus is granted in play() and cleared by stop(). BluetoothStateCollector uses it
     * to restart playback when SCO connects.
     */
    @Volatile
    internal var isPlayingMedia = false

    /**
     * Player for the notice sound of an incoming cellular call. It is kept here so that ending the
     * app call can release it.
     */
    @Volatile
    private var customMediaPlayer: MediaPlayer? = null

    /**
     * Kept apart from audioFocusRequest, so abandoning one request never releases the other.
     */
    @Volatile
    private var customSoundFocusRequest: AudioFocusRequest? = null
    /**
     * Counts focus retries for a ringtone. It is capped at 3 and reset on success, when giving
     * up, or on stop().
     */
    private var retryCount = 0

    /**
     * Exposed as isWiredHeadsetConnected and read synchronously through value in
     * isWiredOrBluetoothHeadsetConnected.
     */
    private val wiredHeadsetConnectedFlow = bluetoothService.isWiredHeadsetPluggedIn

    /**
     * Guards setSpeakerState so that only one speaker coroutine runs at a time; calls made while
     * one is in flight are dropped, not queued.
     */
    private var speakerUpdateInProgress = false

    /**
     * Mirrors the value the last speaker update wrote to isSpeakerphoneOn, and is exposed
     * read-only through speakerEnabledFlow.
     */
    private val speakerEnabledState = MutableStateFlow(false)
    private val speakerEnabledFlow: StateFlow<Boolean> = speakerEnabledState.asStateFlow()

    /**
     * Internal so the collectors can set isBluetoothScoOn directly.
     */
    internal val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The nullable cast means every vibration and cancel is skipped when the service lookup
     * returns null.
     */
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    private val scoStateIntentFilter = IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
    /**
     * A single handler instance is reused for every request built in requestAudioFocus.
     */
    private val audioFocusListener = AudioFocusChangeHandler(this)

    /**
     * Captured at construction and overwritten in startCustomSound; restoreRingerMode goes back to
     * whatever value it holds last.
     */
    @Volatile
    private var originalRingerMode: Int = audioManager.ringerMode

    /**
     * Collection starts as soon as the object is built. The property initializers above run first
     * in declaration order, so audioManager and the other fields are ready when events arrive.
     */
    init {
        initCollectors()
    }

    /**
     * Each flow gets its own coroutine on the app scope, so events from one source are handled
     * independently of the others.
     */
    private fun initCollectors() {
        appScope.launch {
            bluetoothService.bluetoothState.collect(BluetoothStateCollector(this@DefaultSoundManager))
        }
        appScope.launch {
            cellularCallManager.state.collect(CellularStateCollector(this@DefaultSoundManager))
        }
        appScope.launch {
            bluetoothService.isWiredHeadsetPluggedIn.collect(WiredHeadsetCollector(this@DefaultSoundManager))
        }
        appScope.launch {
            bluetoothService.reconnectScoEvent.collect(ScoReconnectCollector(this@DefaultSoundManager))
        }
    }

    /**
     * Returns RINGTONE unless a headset is connected and the ringer is on vibrate. In that case it
     * starts the pattern vibration itself and returns MEDIA, so the ringtone plays as media.
     * Example: Bluetooth headset connected and ringer VIBRATE give a vibration plus MEDIA
     * attributes; no headset gives RINGTONE.
     */
    private fun getAudioTypeForIncomingCall(): AudioAttributesType {
        Log.i(
            "DefaultSoundManager",
            "getAudioAttrTypeForIncomingCall()"
        )
        val shouldVibrationBeRepeatedNonHeadset =
            isWiredOrBluetoothHeadsetConnected && audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE

        var audioAttributesType = AudioAttributesType.RINGTONE;

        if (shouldVibrationBeRepeatedNonHeadset) {
            Log.i("DefaultSoundManager", "isWiredOrBluetoothHeadsetConnected &&\n" +
                    "            audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE")
            vibrator?.let { vibrateWithPattern(it, VIBRATION_PATTERN, 4) }
            audioAttributesType = AudioAttributesType.MEDIA
        }
        return audioAttributesType
    }

    /**
     * A failure is only logged, and callers carry on either way.
     */
    private fun restoreRingerMode() {
        Log.d("DefaultSoundManager", "Restoring ringer mode to $originalRingerMode (current: ${audioManager.ringerMode})")
        val success = setRingerModeSafely(originalRingerMode)
        if (success) {
            Log.d("DefaultSoundManager", "Successfully restored ringer mode to $originalRingerMode")
        } else {
            Log.e("DefaultSoundManager", "Failed to restore ringer mode to $originalRingerMode")
        }
    }

    /**
     * Returns true when the ringer ends up at targetMode, including when it was already there.
     * Moving into or out of SILENT needs notification policy access; without it the method returns
     * false before touching the ringer. Example: NORMAL to VIBRATE skips the check, SILENT to
     * VIBRATE needs it. Any exception from the setter also becomes false.
     */
    fun setRingerModeSafely(targetMode: Int): Boolean {
        val currentMode = audioManager.ringerMode
        if (currentMode == targetMode) {
            Log.d("DefaultSoundManager", "Already at ringer mode $targetMode, no change needed")
            return true
        }

        // Check permission for modes that require it
        val needsDndPermission = targetMode == AudioManager.RINGER_MODE_SILENT || 
                                 audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT

        // A missing NotificationManager counts as not granted, because the null-safe value
        // compared with true is false.
        if (needsDndPermission) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (notificationManager?.isNotificationPolicyAccessGranted != true) {
                Log.w("DefaultSoundManager", "Cannot modify ringer mode to/from SILENT: DND permission not granted. Current: $currentMode, Target: $targetMode")
                Log.w("DefaultSoundManager", "Cannot set ringer mode to $targetMode: permission check failed")
                return false
            }
        }

        // SecurityException is caught separately only to log it differently; both branches report
        // false.
        return try {
            audioManager.ringerMode = targetMode
            Log.d("DefaultSoundManager", "Successfully set ringer mode from $currentMode to $targetMode")
            true
        } catch (e: SecurityException) {
            Log.e("DefaultSoundManager", "SecurityException when setting ringer mode to $targetMode", e)
            false
        } catch (e: Exception) {
            Log.e("DefaultSoundManager", "Unexpected exception when setting ringer mode to $targetMode", e)
            false
        }
    }

    /**
     * During a call, focus is kept unless the current resource is a ringtone, so stopping an
     * in-call sound does not drop the voice focus taken in setNgtcCallStatus. That is why
     * setNgtcCallStatus clears inCall before calling this when a call ends.
     */
    private fun abandonAudioFocus() {
        if (inCall && !isRingtoneResource()) {
            Log.i("DefaultSoundManager", "abandonAudioFocus: skipped - active call in progress")
            return
        }

        // audioFocusGranted is cleared only when there is a request to abandon.
        audioFocusRequest?.let {
            audioManager.abandonAudioFocusRequest(it)
            audioFocusGranted = false
            Log.i("DefaultSoundManager", "abandonAudioFocus: completed")
        } ?: run {
            Log.w("DefaultSoundManager", "abandonAudioFocus: focusRequest is null")
        }
    }

    /**
     * Checks audioResourceId against the raw resource of every Ringtone entry, so the answer
     * follows the last play() or stop().
     */
    private fun isRingtoneResource(): Boolean {
        return audioResourceId in Ringtone.values().map { it.rawResource }
    }

    /**
     * Builds a new request each time and stores it before asking, so even a failed or delayed
     * request becomes the one abandonAudioFocus later releases. Only GRANTED returns true. DELAYED
     * returns false here, although the system may still grant focus later through the listener,
     * because delayed gain is accepted.
     */
    private fun requestAudioFocus(audioType: AudioAttributesType, focusDuration: Int): Boolean {
        val audioMode = audioManager.mode
        val appInFocus = visibilityStateData.isAppVisible()
        Log.i("DefaultSoundManager", "requestAudioFocus: type=$audioType, duration=$focusDuration, " +
            "mode=$audioMode, isInCall=$inCall, appInFocus=$appInFocus, ")

        val focusRequest = AudioFocusRequest.Builder(focusDuration)
            .setOnAudioFocusChangeListener(audioFocusListener)
            .setAcceptsDelayedFocusGain(true)
            .setAudioAttributes(toAudioAttributes(audioType))
            .build()

        this.audioFocusRequest = focusRequest

        return when (audioManager.requestAudioFocus(focusRequest)) {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                Log.e("DefaultSoundManager", "requestAudioFocus: FAILED - Possible causes: app not in foreground")
                audioFocusGranted = false
                false
            }
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                Log.i("DefaultSoundManager", "requestAudioFocus: GRANTED")
                audioFocusGranted = true
                true
            }
            AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                Log.w("DefaultSoundManager", "requestAudioFocus: DELAYED - will be granted later")
                audioFocusGranted = false
                false
            }
            else -> false
        }
    }

    /**
     * Runs on the dispatcher, launched from startPlayback. The platform attributes are copied into
     * ExoPlayer's type with handleAudioFocus false, so focus stays with requestAudioFocus.
     * playWhenReady is set before prepare(), so playback starts as soon as the source is ready.
     * Exceptions are only logged.
     */
    private fun startExoPlayer(audioType: AudioAttributesType) {

        try {
            val resourceId = audioResourceId
            Log.i("DefaultSoundManager", "startExoPlayer: init for audioType=$audioType, resource=$resourceId")

            val audioAttrs = toAudioAttributes(audioType)

            val audioAttributes = ExoAudioAttributes.Builder()
                .setContentType(audioAttrs.contentType)
                .setUsage(audioAttrs.usage)
                .build()

            val dataSourceFactory = DefaultDataSource.Factory(context)
            val audioItem = MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(audioResourceId))
            val audioSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(audioItem)
            // With looping, REPEAT_MODE_ONE plays the same item again; otherwise playback ends
            // with the item.
            val repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF

            exoPlayer = SimpleExoPlayer.Builder(context).setAudioAttributes(audioAttributes, false).build()
            exoPlayer?.let { player ->
                player.repeatMode = repeatMode
                player.playWhenReady = true
                player.setMediaSource(audioSource)

                Log.i("DefaultSoundManager", "startExoPlayer: preparing and starting playback")
                player.prepare()
            }

        } catch (e: Exception) {
            Log.e("DefaultSoundManager", "Error starting ExoPlayer: ${e.message}", e)
        }
    }

    /**
     * Pausing is a full stop: the player is released and the resource reset, so there is nothing
     * to resume.
     */
    @Synchronized
    override fun pause() {
        Log.i("DefaultSoundManager", "pause")
        stop()
    }

    override val currentPlayingAudioResource: Int
        get() = audioResourceId

    /**
     * True only when Bluetooth is enabled, SCO is usable off call and a headset is connected.
     * bluetoothState is read for the log only and does not affect the result.
     */
    override val isBluetoothHeadsetConnected: Boolean get() {
        val isBluetoothEnabled = bluetoothService.isBluetoothEnabled
        val isBluetoothScoAvailableOffCall = audioManager.isBluetoothScoAvailableOffCall
        val isBluetoothHeadsetConnected = bluetoothService.isBluetoothHeadsetConnected
        val btState = bluetoothService.bluetoothState.value

        Log.i("DefaultSoundManager","isBluetoothEnabled = $isBluetoothEnabled, " +
                "isBluetoothScoAvailableOffCall = $isBluetoothScoAvailableOffCall, " +
                "isBluetoothHeadsetConnected = $isBluetoothHeadsetConnected, " +
                "bluetoothState = ${btState.name}")

        return bluetoothService.isBluetoothEnabled
                && audioManager.isBluetoothScoAvailableOffCall
                && bluetoothService.isBluetoothHeadsetConnected
    }

    /**
     * Registering a null receiver returns the last sticky SCO state broadcast without subscribing.
     * No broadcast yet gives false, and so does a missing extra, which defaults to -1.
     */
    override val isBluetoothScoConnected: Boolean get() {
        return context.registerReceiver(null, scoStateIntentFilter)?.let { intent ->
            (intent.getIntExtra(
                AudioManager.EXTRA_SCO_AUDIO_STATE, -1
            ) == AudioManager.SCO_AUDIO_STATE_CONNECTED)
        } ?: false
    }

    override val isSpeakerEnabled: StateFlow<Boolean>
        get() = speakerEnabledFlow

    override val isWiredHeadsetConnected: StateFlow<Boolean>
        get() = wiredHeadsetConnectedFlow

    /**
     * Uses the wired flow's current value, so it reflects the latest emission rather than a fresh
     * query.
     */
    override val isWiredOrBluetoothHeadsetConnected: Boolean
        get() = isBluetoothHeadsetConnected || wiredHeadsetConnectedFlow.value

    /**
     * Returns at once; the work runs in a coroutine. That coroutine first stops SCO, waits one
     * second, then starts SCO in communication mode only if a call is still active, a headset is
     * connected and SCO is not already up. Because the conditions are checked after the delay, a
     * call that ends within that second prevents the start. The lock covers only the launch.
     */
    @Synchronized
    internal fun startBluetoothSco() {
        Log.i("DefaultSoundManager","startBluetoothScoIfPossible(): mode = ${audioManager.mode}, isBluetoothScoOn = ${audioManager.isBluetoothScoOn}")

        appScope.launch {
            stopBluetoothSco()

            delay(1000)

            if (inCall && isBluetoothHeadsetConnected && !isBluetoothScoConnected) {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager.startBluetoothSco()

                Log.i("DefaultSoundManager","startBluetoothScoIfPossible(): success")
            } else {
                val reason = when {
                    !inCall -> "There is no current Call"
                    !isBluetoothHeadsetConnected -> "Bluetooth headset isn't connected"
                    isBluetoothScoConnected -> "Bluetooth SCO was already connected"
                    else -> "Unknown reason"
                }

                Log.i("DefaultSoundManager","startBluetoothScoIfPossible(): connecting SCO is not started. Reason: $reason")

            }
        }
    }

    /**
     * Does nothing unless isBluetoothHeadsetConnected is true at the moment of the call.
     */
    @Synchronized
    internal fun stopBluetoothSco() {
        if (isBluetoothHeadsetConnected) {
            Log.i("DefaultSoundManager","stopBluetoothSco")
            audioManager.setBluetoothScoOn(false)
            audioManager.stopBluetoothSco()
        }
    }

    /**
     * Saves the ringer mode, switches to vibrate, and requests transient alarm focus.
     * stopCustomSound restores the ringer mode. If focus is refused, the player stays prepared
     * but unstarted and is still released when the call ends.
     */
    private fun startCustomSound(mediaPlayer: MediaPlayer) {
        // The current mode is saved before switching, so restoreRingerMode can return to it.
        originalRingerMode = audioManager.ringerMode
        val vibrateSucceeded = setRingerModeSafely(AudioManager.RINGER_MODE_VIBRATE)
        if (!vibrateSucceeded) {
            Log.w("DefaultSoundManager", "Failed to change ringer mode to VIBRATE")
        }

        val customSoundAuids = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // The listener captures this mediaPlayer. Regaining focus resumes it, a duckable transient
        // loss pauses it, and any other change, including a plain transient loss, releases it
        // through stopCustomSound.
        val audioFocusRequestCustomSound =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(customSoundAuids)
                .setOnAudioFocusChangeListener { focusChange ->
                    when(focusChange) {
                        AudioManager.AUDIOFOCUS_GAIN -> {
                            Log.d("DefaultSoundManager", "replaceNativeSound(): AUDIOFOCUS_GAIN - Restoring volume.")
                            try {
                                if (!mediaPlayer.isPlaying) {
                                    mediaPlayer.start()
                                }
                            } catch (e: Exception) {
                                Log.e("DefaultSoundManager", "Error starting media player after losing focus", e)
                            }
                        }

                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                            Log.d("DefaultSoundManager", "replaceNativeSound(): AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK - Pausing.")
                            try {
                                if (mediaPlayer.isPlaying) {
                                    mediaPlayer.pause()
                                }
                            } catch (e: Exception) {
                                Log.e("DefaultSoundManager", "Error pausing custom sound", e)
                            }
                        }

                        else -> {
                            Log.d("DefaultSoundManager", "replaceNativeSound(): AUDIO_FOCUS_LOSS - Stopping.")
                            stopCustomSound(mediaPlayer)
                        }
                    }
                }
                .build()

        // Stored before requesting, so stopCustomSound can abandon it even if the request was
        // refused.
        customSoundFocusRequest = audioFocusRequestCustomSound
        val result = audioManager.requestAudioFocus(audioFocusRequestCustomSound)

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d("DefaultSoundManager", "replaceNativeSound(): Audio focus granted. Playing sound...")
            try {
                mediaPlayer.start()
            } catch (e: Exception) {
                Log.e("DefaultSoundManager", "Error starting custom sound MediaPlayer", e)
            }
        } else {
            Log.w("DefaultSoundManager", "replaceNativeSound(): Failed to get audio focus (result: $result)")
        }
    }


    /**
     * Called when the app call ends and from the focus listener on loss. With a null player only
     * the focus request is abandoned and the fields are cleared. The ringer is restored only when
     * a player is given, after it is released.
     */
    private fun stopCustomSound(mediaPlayer: MediaPlayer?) {
        Log.i("DefaultSoundManager", "stopCustomSound(): mediaPlayer = $mediaPlayer")
        
        // Errors from stop or release are logged, and the ringer is still restored afterwards.
        mediaPlayer?.let {
            try {
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
            } catch (e: Exception) {
                Log.e("DefaultSoundManager", "Error stopping custom sound", e)
            }
            restoreRingerMode()
        }

        customSoundFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        customSoundFocusRequest = null
        customMediaPlayer = null
    }

    /**
     * Acts only while an app call is active. A RINGING cellular call with a ringer that is not
     * silent loads the notice sound into a new, non-looping MediaPlayer and plays it through
     * startCustomSound. When active is false (IDLE), SCO is restarted after a delay and the ringer
     * mode saved by startCustomSound is restored. ANSWERED changes nothing here.
     */
    @Synchronized
    override fun setCellularCallState(active: Boolean, state: CellularCallState) {
        Log.i("DefaultSoundManager","setCellularCallState($active), state=$state")
        if (!this.inCall)
            return
        if (state == CellularCallState.RINGING && audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT) {
            val id =
                rawResourceLookup.getRawResIdByName("sound_calling_incoming_call_during_call")

            // prepare() runs synchronously on the calling thread, so the player is ready before
            // startCustomSound requests focus.
            val afd = context.resources.openRawResourceFd(id)

            val mediaPlayer = MediaPlayer().apply {
                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                isLooping = false
                prepare()
            }

            Log.d("DefaultSoundManager", "playing custom sound")
            customMediaPlayer = mediaPlayer

            startCustomSound(mediaPlayer)

        }

        if (!active) {
            startBluetoothScoWithDelay()
            restoreRingerMode()
        }
    }

    /**
     * Repeated calls with the same value return early, so setup and teardown run once per
     * transition. Starting a call switches to communication mode, takes full voice focus and
     * starts SCO if a headset is present. Ending a call turns the speaker off without restarting
     * SCO, stops SCO, abandons focus, restores normal mode and releases any custom sound.
     */
    @Synchronized
    override fun setNgtcCallStatus(active: Boolean) {
        if (inCall == active) {
            // No change
            return
        }
        Log.i("DefaultSoundManager", "setNgtcCallStatus: $active")
        inCall = active
        if (active) {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            requestAudioFocus(AudioAttributesType.VOICE, AudioManager.AUDIOFOCUS_GAIN)
            if (isBluetoothHeadsetConnected) {
                startBluetoothSco()
            }
        } else {
            setSpeakerState(isEnabled = false, isUpdateBluetoothSco = false)
            stopBluetoothSco()
            abandonAudioFocus()
            audioManager.mode = AudioManager.MODE_NORMAL

            stopCustomSound(customMediaPlayer)
        }
    }

    /**
     * Adds one second in front of startBluetoothSco, which waits another second after stopping
     * SCO. SCO therefore comes up about two seconds after this call.
     */
    internal fun startBluetoothScoWithDelay() {
        appScope.launch {
            delay(1000)
            startBluetoothSco()
        }
    }

    /**
     * Returns immediately while the update runs in a coroutine. Calls made during a running update
     * are ignored, even with different arguments. Turning the speaker on while SCO is connected
     * stops SCO and waits a second first. Turning it off with isUpdateBluetoothSco also asks for
     * SCO again. The flag is cleared in finally, so an exception does not block later updates.
     */
    @Synchronized
    override fun setSpeakerState(isEnabled: Boolean, isUpdateBluetoothSco: Boolean) {
        Log.i("DefaultSoundManager", "setSpeakerState(): isEnabled = $isEnabled, isUpdateBluetoothSco = $isUpdateBluetoothSco")

        if (speakerUpdateInProgress) {
            return
        }

        speakerUpdateInProgress = true

        appScope.launch {
            try {

                if (isEnabled && isBluetoothScoConnected) {
                    stopBluetoothSco()
                    delay(1000)
                }

                audioManager.isSpeakerphoneOn = isEnabled
                speakerEnabledState.value = isEnabled

                if (!isEnabled && isUpdateBluetoothSco) {
                    startBluetoothSco()
                }

            } finally {
                speakerUpdateInProgress = false
            }
        }
    }

    /**
     * Resets playback state. Vibration is cancelled, the player is stopped and released on the
     * dispatcher, focus is abandoned only if it was granted, and the resource id and retry counter
     * are zeroed. Zeroing audioResourceId also makes any pending focus retry skip.
     */
    @Synchronized
    override fun stop() {
        Log.i("DefaultSoundManager", "stop: isPlayingMedia=$isPlayingMedia, audioResourceId=$audioResourceId")

        appScope.launch(dispatchers.dispatcher) {
            exoPlayer?.stop()
        }
        isPlayingMedia = false
        vibrator?.cancel()
        releaseExoPlayerIfNeeded()
        // Runs before audioResourceId is cleared, so abandonAudioFocus can still see whether a
        // ringtone was playing.
        if (audioFocusGranted) {
            abandonAudioFocus()
        }

        audioResourceId = 0
        retryCount = 0
    }

    /**
     * ResourceIds.fromName resolves the name through rawResourceLookup; the Int overload returns
     * early when the result is 0.
     */
    @Synchronized
    override fun play(ngtcCallStateResource: String, loop: Boolean, handleRingerMode: Boolean) {
        Log.i("DefaultSoundManager", "play $ngtcCallStateResource, loop=$loop")

        // Convert string resource name to raw resource id
        val resourceId = ResourceIds.fromName(ngtcCallStateResource, rawResourceLookup)
        play(resourceId, loop, handleRingerMode)
    }

    /**
     * The resource and loop flag are stored before any check, so even a skipped play changes what
     * stop() and the retry coroutine see. The gates run in order: reject 0; during a cellular call
     * only vibrate for a hidden-app ringtone; vibrate for an audible ringtone without a headset,
     * stopping there if the ringer is on vibrate; pick attributes and focus duration; request
     * focus; then start playback.
     */
    @Synchronized
    override fun play(resourceId: Int, loop: Boolean, handleRingerMode: Boolean) {
        Log.i("DefaultSoundManager", "play(): audioResourceId=$resourceId, loop=$loop, ringerMode=${audioManager.ringerMode}, appInFocus=${visibilityStateData.isAppVisible()}, isInCall=$inCall"
        )

        audioResourceId = resourceId
        looping = loop

        if (resourceId == 0) {
            Log.w("DefaultSoundManager", "play: resource file not found")
            return
        }

        // Needs both a ringtone resource and handleRingerMode; with handleRingerMode false, a
        // ringtone is treated like any other sound.
        val isRingTone = isRingtoneResource() && handleRingerMode

        if (cellularCallManager.isOnCall) {
            Log.i("DefaultSoundManager", "cellular call active, do not play any sound")
            if (isRingTone && !visibilityStateData.isAppVisible()) {
                vibrator?.let { vibrateWithPattern(it, VIBRATION_PATTERN, 6) }
            }
            return
        }

        // Example: ringtone, ringer VIBRATE, no headset and DND off vibrate only; the same with
        // ringer NORMAL vibrates and also plays the ringtone.
        val shouldVibrationBeRepeatedNonHeadset =
            isRingtoneResource() && audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT &&
                    !platformUtils.isDndOn() && !isWiredOrBluetoothHeadsetConnected && handleRingerMode

        if (shouldVibrationBeRepeatedNonHeadset) {
            Log.i("DefaultSoundManager", "shouldVibrationBeRepeatedNonHeadset() && handleRingerMode = $handleRingerMode play: vibration")
            vibrator?.let { vibrateWithPattern(it, VIBRATION_PATTERN, 4) }
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                return
            }
        }

        // Sounds that are not ringtones use VOICE when listed in ActiveCallSounds and MEDIA
        // otherwise.
        var audioType = if (isRingTone) {
            getAudioTypeForIncomingCall()
        } else {
            if (audioResourceId in ActiveCallSounds.values().map { it.rawResource }) {
                AudioAttributesType.VOICE
            } else {
                AudioAttributesType.MEDIA
            }
        }

        // Use AUDIOFOCUS_GAIN for incoming call ringtone to ensure maximum priority
        val focusDuration = when {
            isRingTone -> {
                Log.i("DefaultSoundManager", "Using AUDIOFOCUS_GAIN for incoming call ringtone")
                AudioManager.AUDIOFOCUS_GAIN // Exclusive focus - interrupt everything
            }
            // A looping sound that is not a ringtone takes exclusive transient focus, and a
            // one-shot sound lets others duck.
            loop -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            else -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
        }

        // Below SDK 35, or for sounds that are not ringtones, a refused request is final: nothing
        // plays and isPlayingMedia keeps its value.
        if (!requestAudioFocus(audioType, focusDuration)) {
            Log.e("DefaultSoundManager", "Failed to request audio focus. InCall: $inCall, AppInFocus: ${visibilityStateData.isAppVisible()}, ")

            // If this is an incoming call ringtone and focus was denied, it's likely the foreground service isn't ready yet
            // Retry with exponential backoff (100ms, 200ms, 400ms)
            if (isRingTone && Build.VERSION.SDK_INT >= 35) {
                Log.w("DefaultSoundManager", "Audio focus denied - foreground service may not be ready yet, retrying...")
                retryAudioFocus(resourceId, loop, handleRingerMode)
            }
            return
        }

        // Reset retry count on success
        retryCount = 0
        // Set before the player exists, because startPlayback builds it asynchronously.
        isPlayingMedia = true
        startPlayback(audioType)
    }

    /**
     * Schedules at most three re-entries into play(), with delays of 100 * 2^(retryCount - 1) ms:
     * attempt 1 waits 100 ms, attempt 2 waits 200 ms, attempt 3 waits 400 ms. A fourth refusal
     * resets the counter to 0 and gives up. retryCount is only changed while the instance lock is
     * held, by play(), stop() and this method.
     */
    private fun retryAudioFocus(resourceId: Int, loop: Boolean, handleRingerMode: Boolean) {
        if (retryCount >= 3) {
            Log.e("DefaultSoundManager", "Max audio focus retries reached, giving up")
            retryCount = 0
            return
        }

        retryCount++
        val delayMs = (100L * (1 shl (retryCount - 1))) // 100, 200, 400ms
        Log.i("DefaultSoundManager", "Retrying audio focus (attempt $retryCount/3) after ${delayMs}ms")

        appScope.launch {
            delay(delayMs)
            // The replay goes through play() again, with all its gates. It is skipped if focus was
            // granted or playback was stopped meanwhile.
            synchronized(this@DefaultSoundManager) {
                if (!audioFocusGranted && audioResourceId == resourceId) {
                    play(resourceId, loop, handleRingerMode)
                }
            }
        }
    }

    /**
     * Used by play() and by BluetoothStateCollector when SCO connects. In silent mode any running
     * vibration is cancelled before the sound starts.
     */
    internal fun startPlayback(audioType: AudioAttributesType) {
        releaseExoPlayerIfNeeded()
        if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT)
            vibrator?.cancel()

        appScope.launch(dispatchers.dispatcher) {
            startExoPlayer(audioType)
        }
    }

    /**
     * The release and the null assignment run later on the dispatcher, so exoPlayer may still be
     * set right after this returns.
     */
    private fun releaseExoPlayerIfNeeded() {
        appScope.launch(dispatchers.dispatcher) {
            exoPlayer?.apply {
                release()
            }
            exoPlayer = null
        }
    }
}
