package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Reports activity resume and pause to [sessionController] as lifecycle events 1 and 2.
 * A resume seen while no controller is set raises [pendingResume].
 */
object SessionLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    var sessionController: com.google.firebase.sessions.c? = null

    /**
     * Set when an activity resumed while [sessionController] was still null.
     */
    var pendingResume = false

    /**
     * A resume is passed on as event 1 only when a controller is set. Otherwise it is only
     * recorded in pendingResume, which is never cleared here.
     */
    override fun onActivityResumed(activity: Activity) {
        val controller = sessionController
        if (controller != null) {
            controller.b(1)
        } else {
            pendingResume = true
        }
    }

    /**
     * A pause without a controller is dropped and not recorded.
     */
    override fun onActivityPaused(activity: Activity) {
        sessionController?.b(2)
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
