/*
 * Forwards cancellation of this task to the wrapped job's cancel method.
 */
package unnamed

class CancellableTask(val target: CancellableJob) : AbstractTask() {
	public override fun onCancel() {
		target.cancel()
	}

}
