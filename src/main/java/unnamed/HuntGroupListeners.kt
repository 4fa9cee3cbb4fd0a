/*
 * Two listeners that only forward the user's switch turns to HuntGroupFragment's view model. Each
 * reads the fragment's viewModel at the time of the call.
 */
package unnamed

import android.widget.CompoundButton
import com.torrovo.ngtc.settings.view.HuntGroupFragment
import net.mirivio.protobuf.call.HuntGroupData

/*
 * The hunt groups screen's switches.
 */

/**
 * The agent's availability switch: the user's turn sets the agent's state in all groups; a change
 * that the screen makes itself to show the state (isSwitchButtonTriggered) is not sent.
 */
class AgentSwitchListener(private val fragment: HuntGroupFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The fragment must set this flag before it changes the switch in code and clear it
        // afterwards; while the flag is set, every change is dropped.
        if (fragment.isSwitchButtonTriggered) return
        fragment.viewModel.onAgentGroupSwitchClicked(isChecked)
    }
}

/**
 * A group's switch (moved here from SelectionDispatcher, which merges it with a menu's transform
 * origin): the agent joins or leaves the group as the switch is turned.
 */
class HuntGroupSelectListener(private val fragment: HuntGroupFragment) : (HuntGroupData, Boolean) -> Unit {
    /**
     * Its type matches HuntGroupsAdapter's onCheckedChange.
     */
    override fun invoke(huntGroup: HuntGroupData, isChecked: Boolean) {
        fragment.viewModel.onHuntGroupSwitchClick(huntGroup, isChecked)
    }
}
