/*
 * Three FragmentActivity extensions commit transactions on the support fragment manager, and three
 * top-level functions forward to them with the activity as the first argument. All of them commit
 * allowing state loss. They differ in add or replace, in animations, and in whether a back-stack
 * entry is made.
 */
package unnamed

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Uses add, not replace, so the previous fragment stays underneath until Back pops this one.
 */
fun FragmentActivity.replaceFragmentWithTransition(fragment: Fragment, @IdRes containerId: Int, @AnimRes enterAnim: Int, @AnimRes popExitAnim: Int) {
    val transaction = supportFragmentManager.beginTransaction().apply {
        // The zeros give no animation to the outgoing fragment or to the fragment reappearing on
        // pop.
        setCustomAnimations(enterAnim, 0, 0, popExitAnim)
        // Both fragments' views stay in the container, with the new one stacked over the old.
        add(containerId, fragment)
        // The entry has no name, so it can be popped but not found by name.
        addToBackStack(null)
    }
    // Allows committing after state is saved. The change may then be lost on restore instead of
    // throwing.
    transaction.commitAllowingStateLoss()
}

/**
 * Nothing is added to the back stack, so Back does not bring the old fragment back.
 */
fun FragmentActivity.replaceFragment(fragment: Fragment, @IdRes containerId: Int) {
    supportFragmentManager.beginTransaction().apply {
        replace(containerId, fragment)
    }.commitAllowingStateLoss()
}

/**
 * replace removes the shown fragment, but the back-stack entry lets Back restore it. enterAnim
 * plays when this fragment enters, and exitAnim when it leaves on pop.
 */
fun FragmentActivity.replaceFragmentWithAnimation(fragment: Fragment, @IdRes containerId: Int, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) {
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(enterAnim, 0, 0, exitAnim)
        replace(containerId, fragment)
        addToBackStack(null)
    }.commitAllowingStateLoss()
}

/*
 * The same transactions called with the activity first, as the call activity calls them (under
 * other JVM names, which the extensions above take).
 * showFragmentWithTransition replaces the shown fragment and can be gone back from.
 */
@JvmName("replaceFragmentIn")
fun replaceFragment(activity: FragmentActivity, fragment: Fragment, @IdRes containerId: Int) =
    activity.replaceFragment(fragment, containerId)

/**
 * Each extension compiles to a static method that takes the activity first, which is the same JVM
 * signature as its forwarder. The forwarders therefore need other JVM names to compile.
 */
@JvmName("replaceFragmentWithTransitionIn")
fun replaceFragmentWithTransition(activity: FragmentActivity, fragment: Fragment, @IdRes containerId: Int, @AnimRes enterAnim: Int, @AnimRes popExitAnim: Int) =
    activity.replaceFragmentWithTransition(fragment, containerId, enterAnim, popExitAnim)

/**
 * No extension shares this name, so this function needs no JVM name.
 */
fun showFragmentWithTransition(activity: FragmentActivity, fragment: Fragment, @IdRes containerId: Int, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) =
    activity.replaceFragmentWithAnimation(fragment, containerId, enterAnim, exitAnim)
