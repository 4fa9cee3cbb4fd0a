/*
 * Shows the missed-call count as a badge on the call-log tab. It inflates the badge layout into
 * the tab view on first use and hides the badge while that tab is selected.
 */
package com.torrovo.ngtc.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector
import com.torrovo.ngtc.R.layout as LayoutResIds
import unnamed.ViewIds4 as ViewIds

internal class MissedCallBadgeCollector(private val activity: MainActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        var count = value
        val isCallLogVisible = activity.binding.bottomNavigation.menu.findItem(ViewIds.navCallLog).isChecked
        // Forces zero while the call-log tab is checked or the count is not positive, so the badge
        // hides.
        if (isCallLogVisible || count <= 0) count = 0
        val menuItem = activity.binding.bottomNavigation.findViewById<ViewGroup>(ViewIds.navCallLog)
        var badge = menuItem?.findViewById<TextView>(ViewIds.menuItemBadge)
        if (badge == null && menuItem != null) {
            LayoutInflater.from(menuItem.context).inflate(LayoutResIds.badge_missed_call, menuItem, true)
            badge = menuItem.findViewById(ViewIds.menuItemBadge)
        }
        badge?.apply {
            if (count > 0) {
                // Caps the label, so 42 shows as 42 and 150 shows as 99+.
                text = if (count < 100) count.toString() else "99+"
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
