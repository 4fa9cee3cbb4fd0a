/*
 * Each newJob call makes a new SupervisorJob with no parent.
 */
package unnamed

import kotlinx.coroutines.SupervisorJob

/**
 * The job that an object's coroutines share; one failing coroutine doesn't cancel the others.
 */
object AppScopes {
    fun newJob() = SupervisorJob()
}
