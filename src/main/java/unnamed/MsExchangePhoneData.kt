package unnamed

import com.torrovo.ngtc.exchangeonline.PhoneType

/**
 * One phone number of an Exchange contact with its kind.
 */
data class MsExchangePhoneData(val number: String, val phoneType: PhoneType)
