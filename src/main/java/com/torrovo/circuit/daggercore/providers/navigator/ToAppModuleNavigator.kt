/*
 * Opens the main activity from a given activity, as a new task with an optional link URI, or with
 * a cleared stack carrying login and transfer flags.
 */
package com.torrovo.circuit.daggercore.providers.navigator

import android.app.Activity

interface ToAppModuleNavigator {

    fun openMainActivity(activity: Activity)

    fun openMainActivityAsNewTask(linkUri: String? = null)

    fun openMainActivityWithClearStack(onLoginFinishedJustNow: Boolean, transferSuccessful: Boolean)

}
