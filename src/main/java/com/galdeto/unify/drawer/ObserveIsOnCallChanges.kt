/*
 * Suspends while it collects every on-call flow value into the change collector.
 */
package com.galdeto.unify.drawer

internal suspend fun DrawerMenuViewModel.observeIsOnCallChanges() {
    callStateProvider.isOnCallFlow.collect(IsOnCallChangeCollector(this))
}
