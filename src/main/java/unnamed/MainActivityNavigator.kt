/*
 * Implements ToAppModuleNavigator by starting MainActivity in three ways: over a given activity
 * with the activities above it cleared, as a new task through ActivityStarter with an optional
 * deep link, or as a fresh task carrying login and transfer flags.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.torrovo.circuit.daggercore.providers.navigator.NavigationExtra
import com.torrovo.circuit.daggercore.providers.navigator.ToAppModuleNavigator
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.main.MainActivity

class MainActivityNavigator(private val context: Context) :
    ToAppModuleNavigator {

    override fun openMainActivity(sourceActivity: Activity) {
        Log.i("ActivityUtil", "startClearTopActivity: " + MainActivity::class.java.simpleName + " out of " + sourceActivity.javaClass.simpleName)
        val startIntent = Intent(sourceActivity, MainActivity::class.java)
        // CLEAR_TOP finishes any activities above an existing MainActivity in this task.
        startIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        sourceActivity.startActivity(startIntent)
    }

    override fun openMainActivityAsNewTask(deepLink: String?) {
        // A null or empty link yields an empty map, so no LINK_URI extra is sent.
        val navigationParams = if (!deepLink.isNullOrEmpty()) {
            mapOf(NavigationExtra.LINK_URI to deepLink)
        } else {
            mapOf()
        }
        ActivityStarter.start(context, MainActivity::class.java, null, navigationParams, 4)
    }

    override fun openMainActivityWithClearStack(onLoginFinishedJustNow: Boolean, transferSuccessful: Boolean) {
        val extra = mapOf(
            NavigationExtra.ON_LOGIN_FINISHED_JUST_NOW to onLoginFinishedJustNow,
            NavigationExtra.TRANSFER_SUCCESSFUL to transferSuccessful,
        )

        Log.i("ActivityUtil", "startNewTaskActivityWithClearStack: " + MainActivity::class.java.simpleName + " out of " + context.javaClass.simpleName)
        val startIntent = Intent(context, MainActivity::class.java)
        // NEW_TASK lets a non-Activity context start it; CLEAR_TASK clears the task's existing
        // activities first.
        startIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Keys are the enum constants' names.
        extra.forEach { startIntent.putExtra(it.key.name, it.value) }

        context.startActivity(startIntent)
    }
}
