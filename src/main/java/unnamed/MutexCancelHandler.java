/*
 * Three-argument callback that ignores all of its arguments, calls d() on the held
 * SemaphoreAndMutexImpl, and then returns UnitValue.INSTANCE.
 */
package unnamed;

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class MutexCancelHandler implements TriFunction {
    public final SemaphoreAndMutexImpl semaphore;

    public MutexCancelHandler(SemaphoreAndMutexImpl semaphoreAndMutexImpl) {
        this.semaphore = semaphoreAndMutexImpl;
    }

    @Override
    public final Object invoke(Object error, Object value, Object context) {
        this.semaphore.d();
        return UnitValue.INSTANCE;
    }
}
