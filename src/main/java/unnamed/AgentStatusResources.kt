/*
 * Maps an AgentAvailability to resource ids. Available is checked before isOnCall, so an
 * unavailable agent shows as unavailable even during a call.
 */
package unnamed

import com.torrovo.ngtc.R

/**
 * The text, colour and icon of the drawer's agent status line: available, or unavailable, or, when
 * the agent is available but on a call, partially unavailable.
 */
object AgentStatusResources {
    fun statusTextRes(status: AgentAvailability): Int = when {
        !status.available -> R.string.res_AgentStatusUnavailable
        status.isOnCall -> R.string.res_AgentStatusPartiallyUnavailable
        else -> R.string.res_AgentStatusAvailable
    }

    /**
     * The colour ignores isOnCall: available and partially unavailable share telephony_icon_color,
     * and only unavailable is gray.
     */
    fun statusColorRes(status: AgentAvailability): Int =
        if (status.available) R.color.telephony_icon_color else R.color.gray_400

    fun statusIconRes(status: AgentAvailability): Int = when {
        !status.available -> R.drawable.ic_presence_avatar_offline
        status.isOnCall -> R.drawable.ic_busy_presence_avatar
        else -> R.drawable.ic_presence_avatar_online
    }
}
