/*
 * Declares the JSON shapes Gson maps lookup responses onto; @Keep keeps these classes intact under
 * code shrinking so reflection still finds them.
 */
package com.torrovo.ngtc.login.lookupparser

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class LookupParser{

    @Keep
    class Provider(
        @SerializedName("providerId") val providerId: String,
        @SerializedName("displayName") val displayName: String,
        @SerializedName("description") val description: String?,
        @SerializedName("applicableClients") val applicableClients: String?,
        @SerializedName("type") val type: String?
    )

    /**
     * Wraps a JSON array of logon method names.
     */
    @Keep
    class TenantLogonMethod(
        @SerializedName("tenantLogOnMethod") val tenantLogOnMethod: Array<String>,
    )


}
