/*
 * Tracks Bluetooth and wired headset audio state by exposing flows fed by two broadcast receivers
 * and by holding a headset profile proxy that the adapter delivers asynchronously.
 * bindToBluetoothService requests the proxy and registers both receivers, and
 * unbindFromBluetoothService closes the proxy and unregisters them, so the two calls must be
 * paired on the same context; unbinding without binding throws from unregisterReceiver. The proxy
 * arrives in onServiceConnected and is cleared in onServiceDisconnected, and the connection
 * getters combine it with the adapter and the connect permission.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import com.torrovo.circuit.daggercore.providers.BluetoothService
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.device.sound.BluetoothEventsReceiver
import com.torrovo.ngtc.media.BluetoothState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultBluetoothService(private val settings: AppContextHolder, context: Context) : BluetoothService {

    override val bluetoothState: StateFlow<BluetoothState>
    private val wiredHeadsetPlugged: StateFlow<Boolean>
    override val reconnectScoEvent: SharedFlow<Boolean>

    private val bluetoothAdapter: BluetoothAdapter?
    private var headset: BluetoothHeadset? = null

    private val eventsReceiver = BluetoothEventsReceiver()
    private val wiredHeadsetReceiver = WiredHeadsetReceiver()

    init {
        val manager: BluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // Null on devices without a Bluetooth adapter; isBluetoothEnabled then reports false and
        // connectedDevices returns null.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // These are the receivers' own flows, so they only change while bindToBluetoothService has
        // the receivers registered.
        this.bluetoothState = eventsReceiver.state
        this.wiredHeadsetPlugged = wiredHeadsetReceiver.plugged
        this.reconnectScoEvent = eventsReceiver.reconnectFlow

    }

    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        Log.i("DefaultBluetoothService", "onServiceConnected: $profile $proxy")

        if (profile == BluetoothProfile.HEADSET) {
            // Other profiles are ignored; for the headset profile, any proxy of another type
            // throws with both class names.
            headset = proxy as? BluetoothHeadset
                ?: throw ClassCastException(
                    "Expected value type " + BluetoothHeadset::class.java.canonicalName +
                        ". Actual is " + proxy.javaClass.canonicalName
                )
        }
    }

    override fun onServiceDisconnected(profile: Int) {
        Log.i("DefaultBluetoothService", "onServiceDisconnected: $profile")

        if (profile == BluetoothProfile.HEADSET) {
            synchronized(this) {
                if (headset != null) {
                    PermissionUtil.hasBluetoothConnectPermission(settings.context)
                }
            }
            // Once cleared, isBluetoothHeadsetConnected is false and connectedBluetoothHeadset is
            // empty until the next onServiceConnected.
            headset = null
        }
    }

    override fun bindToBluetoothService(context: Context) {
        Log.i("DefaultBluetoothService", "bindToBluetoothService")

        // The proxy comes back later through onServiceConnected on this listener, so right after
        // binding the headset getters still report nothing.
        bluetoothAdapter?.getProfileProxy(context, this, BluetoothProfile.HEADSET)

        context.registerReceiver(eventsReceiver, IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        })

        // Plug and unplug broadcasts reach the receiver behind isWiredHeadsetPluggedIn.
        context.registerReceiver(wiredHeadsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    }

    @get:SuppressLint("MissingPermission")
    override val connectedBluetoothHeadset: List<BluetoothDevice> get() {
        // Yields the proxy's devices only when isBluetoothHeadsetConnected passes, and otherwise
        // an empty list, never null.
        return headset?.takeIf { isBluetoothHeadsetConnected }?.connectedDevices ?: emptyList()
    }

    @get:SuppressLint("MissingPermission")
    override val connectedDevices: List<BluetoothDevice>? get() {
        // Returns null when the adapter is missing or off, and also when no proxy has connected
        // yet.
        val isBluetoothEnabled = bluetoothAdapter?.isEnabled ?: false
        if (!isBluetoothEnabled) {
            Log.d("DefaultBluetoothService", "isBluetoothWearableConnected: Bluetooth is disabled.")
            return null
        }
        return headset?.connectedDevices
    }


    override val isBluetoothEnabled: Boolean get() {
        return bluetoothAdapter?.isEnabled ?: false
    }

    @get:SuppressLint("MissingPermission")
    override val isBluetoothHeadsetConnected: Boolean
        get() {
            // True only when a proxy exists, connect permission is granted, the headset or A2DP
            // profile reports connected, and at least one proxy device is not a wearable. Example:
            // a lone connected watch passes the profile check but fails the last one. The && chain
            // stops at a null headset before the adapter is dereferenced.
            return headset != null
                    && PermissionUtil.hasBluetoothConnectPermission(settings.context)
                    && (bluetoothAdapter!!.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                    || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED)
                    && (if (PermissionUtil.hasBluetoothConnectPermission(settings.context)) connectedDevices!!.any { device -> device.bluetoothClass.majorDeviceClass != BluetoothClass.Device.Major.WEARABLE } else false)
        }

    @get:SuppressLint("MissingPermission")
    override val isBluetoothWearableConnected: Boolean get() {
        val isBluetoothEnabled = bluetoothAdapter?.isEnabled ?: false
        if (!isBluetoothEnabled) {
            Log.d("DefaultBluetoothService", "isBluetoothWearableConnected: Bluetooth is disabled.")
            return false
        }

        var isWearableDeviceConnected = false

        // Scans bonded devices, that is paired ones whether or not currently connected, and never
        // stops early, so every wearable found is logged.
        bluetoothAdapter?.bondedDevices?.forEach { device ->
            val bluetoothClass = device.bluetoothClass
            bluetoothClass.deviceClass
            when (bluetoothClass.majorDeviceClass) {
                BluetoothClass.Device.Major.WEARABLE -> {
                    Log.d("DefaultBluetoothService", "Wearable device is connected: ${device.name}")
                    isWearableDeviceConnected = true
                }

                else -> {}
            }
        }

        return isWearableDeviceConnected
    }

    override val isWiredHeadsetPluggedIn: StateFlow<Boolean> get() = wiredHeadsetPlugged

    override fun unbindFromBluetoothService(context: Context) {
        Log.i("DefaultBluetoothService", "unbindFromBluetoothService")

        // This method does not reset headset; only onServiceDisconnected clears it.
        if (headset != null) {
            bluetoothAdapter?.closeProfileProxy(BluetoothProfile.HEADSET, headset)
        }

        context.unregisterReceiver(eventsReceiver)
        context.unregisterReceiver(wiredHeadsetReceiver)
    }
}
