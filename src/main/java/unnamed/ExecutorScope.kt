package unnamed

import java.io.Closeable
import java.util.concurrent.Executor

/**
 * Closeable base that is backed by an [Executor].
 */
public abstract class ExecutorScope : DispatcherBase(), Closeable, AutoCloseable
{
	/**
	 * Executor that backs this instance.
	 */
	public abstract val executor: Executor
}
