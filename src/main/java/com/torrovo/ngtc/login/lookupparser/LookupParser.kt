package com.torrovo.ngtc.login.lookupparser

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

class LookupParser{

    @Keep
    class Provider(
        @Alias("providerId") val providerId: String,
        @Alias("displayName") val displayName: String,
        @Alias("description") val description: String?,
        @Alias("applicableClients") val applicableClients: String?,
        @Alias("type") val type: String?
    )

    @Keep
    class TenantLogonMethod(
        @Alias("tenantLogOnMethod") val tenantLogOnMethod: Array<String>,
    )


}
