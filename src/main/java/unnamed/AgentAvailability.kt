/*
 * Builds the status snapshot: Initial has both flags false, and agentAvailabilityOf sets available
 * if any hunt group is available, so an empty list gives false.
 */
package unnamed

import net.mirivio.protobuf.call.HuntGroupData

/**
 * Whether the agent is available in any of its hunt groups, and whether the user is on a call.
 */
data class AgentAvailability(val available: Boolean, val isOnCall: Boolean) {
    companion object {
        val Initial = AgentAvailability(available = false, isOnCall = false)
    }
}

fun agentAvailabilityOf(huntGroups: List<HuntGroupData>, isOnCall: Boolean): AgentAvailability =
    AgentAvailability(huntGroups.any { it.available }, isOnCall)
