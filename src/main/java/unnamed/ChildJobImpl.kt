/*
 * Job whose M result is fixed at construction: after R(parent), init reads the ChildHandleNode
 * held through c_3 for this job, then for each node's job in turn, and settles on true at the
 * first job whose M is true. N always reports true.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

open class ChildJobImpl(parent: Job?) : JobSupport(true), Child
{
    @JvmField
    val handlesException: Boolean

    init
    {
        R(parent)
        // True when some ancestor job handles exceptions.
        val parentHandleUpdater = JobSupport.c_3
        var result = false
        var node = parentHandleUpdater.get(this) as? ChildHandleNode
        while (node != null)
        {
            val job = node.job
            if (job.M())
            {
                result = true
                break
            }
            node = parentHandleUpdater.get(job) as? ChildHandleNode
        }
        handlesException = result
    }

    final override fun M(): Boolean = handlesException

    final override fun N(): Boolean = true
}
