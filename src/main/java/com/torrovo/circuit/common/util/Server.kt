/*
 * Lookups compare the given host with each entry's host, ignoring case; an empty fingerprint list,
 * as both entries have, is allowed.
 */
package com.torrovo.circuit.common.util

/**
 * The known servers: each entry holds its host and the SHA-256 fingerprints pinned for it. A host
 * is compared without regard to case.
 */
enum class Server(val host: String, val shaHash: List<String>) {
    SSO_SERVER_SIEMENS("teamchat.bigcorp.example", emptyList()),
    PARTNER_SAG("partner.teamchat.bigcorp.example", emptyList());

    companion object {
        @JvmStatic
        fun isKnownServer(hostName: String?): Boolean = getServersByHostName(hostName).isNotEmpty()

        @JvmStatic
        fun getServersByHostName(hostName: String?): List<Server> =
                values().filter { it.host.equals(hostName, ignoreCase = true) }
    }
}
