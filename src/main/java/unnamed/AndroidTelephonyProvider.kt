/*
 * Answers telephony questions from the system TelephonyManager, which is looked up once at
 * construction. Every method returns a fixed answer when that service is missing: false for the
 * two capability checks and IDLE for the call state. canMakeCellularCalls accepts a device with no
 * phone radio if some activity can handle a dial intent. hasCellularCapability demands the
 * permission, a known data network type, a phone radio and a SIM.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat as SelfPermissions
import com.torrovo.circuit.daggercore.providers.AndroidTelephonyWrapper
import com.torrovo.ngtc.cellular.CellularCallState

class AndroidTelephonyProvider(private val context: Context) : AndroidTelephonyWrapper {

    /**
     * Null when the system has no telephony service; a non-null service of another type throws
     * ClassCastException while the provider is being constructed.
     */
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE)
            ?.let { it as? TelephonyManager
                ?: throw ClassCastException(
                    "Expected value type ${TelephonyManager::class.java.canonicalName}. Actual is ${it.javaClass.canonicalName}"
                )
            }

    override fun canMakeCellularCalls(): Boolean {
        // No radio access
        if (telephonyManager == null) return false

        // No dialer can handle dial intent
        if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            // Reached only for PHONE_TYPE_NONE; a bare tel: URI is enough to find any activity
            // that accepts dial intents.
            val dialIntent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:")
            )
            val resolveInfos = context.packageManager.queryIntentActivities(
                dialIntent, 0
            )
            if (resolveInfos.isEmpty()) {
                return false
            }
        }
        return true
    }

    override fun getCurrentCallState(): CellularCallState {
        // No radio access
        if (telephonyManager == null) return CellularCallState.IDLE

        return when(telephonyManager.callState) {
            TelephonyManager.CALL_STATE_IDLE -> CellularCallState.IDLE
            TelephonyManager.CALL_STATE_RINGING -> CellularCallState.RINGING
            // OFFHOOK covers dialing, active and held calls alike, so all of them map to ANSWERED;
            // unrecognised values fall back to IDLE.
            TelephonyManager.CALL_STATE_OFFHOOK -> CellularCallState.ANSWERED
            else -> CellularCallState.IDLE
        }
    }

    /**
     * The permission check comes first, so the TelephonyManager properties below are read only
     * once READ_PHONE_STATE is granted.
     */
    override fun hasCellularCapability(): Boolean {
        // No permission to access to the cellular hw
        return if (SelfPermissions.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED) {
            false
        }
        // Can't access to the telephony manager
        else if (telephonyManager == null) {
            false
        }
        // No cellular hw found
        // Device do not support telephony
        else if (telephonyManager.dataNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN ||
                 telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_NONE ||
                 telephonyManager.simState == TelephonyManager.SIM_STATE_ABSENT)
        {
            false
        } else {
            true
        }
    }
}
