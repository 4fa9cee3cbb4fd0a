package unnamed

import android.content.ComponentName
import android.content.Context
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.torrovo.ngtc.R

/**
 * The app's self-managed phone account, through which Android's telecom service announces
 * incoming calls to the app's connection service. It is registered on first use.
 */
class PhoneAccountManager(val context: Context) {

    val phoneAccount: PhoneAccountHandle by lazy {
        PhoneAccountHandle(ComponentName(context.packageName, CONNECTION_SERVICE), ACCOUNT_ID).also { handle ->
            context.getSystemService(TelecomManager::class.java).registerPhoneAccount(
                PhoneAccount.builder(handle, context.getString(R.string.app_name))
                    .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                    .build()
            )
        }
    }

    private companion object {
        const val CONNECTION_SERVICE = "com.torrovo.ngtc.activecall.service.DefaultConnectionService"
        const val ACCOUNT_ID = "ngtc"
    }
}
