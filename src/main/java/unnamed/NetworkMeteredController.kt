/*
 * Work constraint controller keyed to network state: c selects work specs whose required network
 * type is METERED, e yields true when the state is disconnected or unmetered, and d returns
 * constraintType.
 */
package unnamed

import androidx.work.NetworkType
import androidx.work.impl.constraints.controllers.a

/**
 * Constraint controller for work that requires a metered network.
 */
class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) : a<NetworkState>(tracker) {

    @JvmField
    val constraintType: Int = 7

    override fun d(): Int = constraintType

    override fun e(value: NetworkState): Boolean {
        return !value.isConnected || !value.isMetered
    }

    override fun c(workSpec: SessionEvent): Boolean =
        workSpec.constraints.requiredNetworkType == NetworkType.METERED

    private companion object {
        init {
            AppConfig.tagWithPrefix("NetworkMeteredCtrlr")
        }
    }
}
