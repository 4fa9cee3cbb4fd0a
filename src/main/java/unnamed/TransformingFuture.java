/*
 * run waits for the input result, hands it to the mapper, keeps the returned future in delegate,
 * and when that future finishes passes its value or cause to the inherited completer. The
 * inherited inner future holds the outcome callers see. cancel, get and run coordinate through
 * cancelQueue, which carries the cancel's interrupt flag to run, doneLatch, released when run's
 * main body ends, and the volatile delegate. run's finally nulls mapper and inputFuture, so later
 * cancel and get calls skip them.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future that applies an asynchronous mapper to the result of an input future and completes with
 * the result of the future returned by the mapper.
 */
public final class TransformingFuture<I, O> extends ChainedFuture<O> implements Runnable {
  public AsyncMapper<? super I, ? extends O> mapper;
  public ListenableResult<? extends I> inputFuture;
  /**
   * volatile because run and its listener write it while cancel and get read it on other threads.
   */
  public volatile ListenableResult<? extends O> delegate;

  /**
   * With capacity 1 it holds the flag of the single cancel that succeeds on inner, for run to use
   * on a mapper future created after that cancel.
   */
  public final LinkedBlockingQueue<Boolean> cancelQueue = new LinkedBlockingQueue<>(1);
  /**
   * Counted down in run's finally, so get blocks here until run's main body has ended, whatever
   * the outcome.
   */
  public final CountDownLatch doneLatch = new CountDownLatch(1);

  public TransformingFuture(
      AsyncMapper<? super I, ? extends O> mapper,
      ListenableResult<? extends I> inputFuture) {
    this.mapper = mapper;
    // A null input is rejected here; mapper is not checked.
    this.inputFuture = Objects.requireNonNull(inputFuture);
  }

  /** Delegates cancellation to inputFuture and delegate. */
  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // The steps below run only when inner.cancel returns true, so a cancel that fails leaves the
    // queue and both futures alone.
    if (inner.cancel(mayInterruptIfRunning)) {
      boolean interrupted = false;
      try {
        while (true) {
          try {
            // An interrupt while putting is remembered and the put is retried; the interrupt
            // status is restored in finally, so the caller's interrupt is not lost.
            cancelQueue.put(mayInterruptIfRunning);
            break;
          } catch (InterruptedException e) {
            interrupted = true;
          }
        }
      } finally {
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
      }
      // Copied into a local because run may null the field at the same time.
      ListenableResult<? extends I> localInputFuture = inputFuture;
      if (localInputFuture != null) {
        localInputFuture.cancel(mayInterruptIfRunning);
      }
      ListenableResult<? extends O> localDelegate = delegate;
      if (localDelegate != null) {
        localDelegate.cancel(mayInterruptIfRunning);
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  public O get() throws InterruptedException, ExecutionException {
    // The waits go input future, then doneLatch, then delegate; a failed input or delegate throws
    // its own ExecutionException from its get.
    if (!inner.isDone()) {
      ListenableResult<? extends I> localInputFuture = inputFuture;
      if (localInputFuture != null) {
        localInputFuture.get();
      }
      doneLatch.await();
      ListenableResult<? extends O> localDelegate = delegate;
      if (localDelegate != null) {
        localDelegate.get();
      }
    }
    return inner.get();
  }

  @Override
  public O get(long timeout, TimeUnit unit)
      throws TimeoutException, ExecutionException, InterruptedException {
    if (!inner.isDone()) {
      // Converts to nanoseconds so elapsed nanoTime spans can be subtracted. For example, 2
      // seconds becomes 2,000,000,000 ns; an input wait of 500,000,000 ns leaves 1,500,000,000 ns
      // for the latch.
      TimeUnit timeUnit = TimeUnit.NANOSECONDS;
      if (unit != timeUnit) {
        timeout = timeUnit.convert(timeout, unit);
        unit = timeUnit;
      }
      ListenableResult<? extends I> localInputFuture = inputFuture;
      if (localInputFuture != null) {
        long now = System.nanoTime();
        localInputFuture.get(timeout, unit);
        // Decrement timeout by the number of nanos we just spent waiting for inputFuture.
        timeout -= Math.max(0, System.nanoTime() - now);
      }
      long now = System.nanoTime();
      // The latch running out of time throws TimeoutException even if run is still working.
      if (!doneLatch.await(timeout, unit)) {
        throw new java.util.concurrent.TimeoutException();
      }
      // The budget shrinks again before the delegate and inner waits. Math.max keeps a negative
      // elapsed span from adding time.
      timeout -= Math.max(0, System.nanoTime() - now);
      ListenableResult<? extends O> localDelegate = delegate;
      if (localDelegate != null) {
        localDelegate.get(timeout, unit);
      }
    }
    return inner.get(timeout, unit);
  }

  @Override
  public void run() {
    try {
      I sourceResult;
      try {
        sourceResult = FutureResults.getUninterruptibly(inputFuture);
      } catch (CancellationException cancellationException) {
        // A cancelled input cancels this future without interrupting.
        cancel(false);
        return;
      } catch (ExecutionException executionException) {
        // The completer receives the input's failure cause, not the ExecutionException that wraps
        // it.
        Throwable setException = executionException.getCause();
        CallbackToFutureAdapter.a<O> completer = this.completer;
        if (completer != null) {
          completer.d(setException);
        }
        return;
      }
      // delegate is set before the cancelled check, so a cancel after this point finds it and
      // cancels it.
      ListenableResult<? extends O> outputFuture = delegate = mapper.apply(sourceResult);
      if (inner.isCancelled()) {
        // If inner was already cancelled, the mapper's future is cancelled with the queued flag.
        // The take waits until cancel has put that flag.
        outputFuture.cancel((Boolean) takeUninterruptibly(cancelQueue));
        delegate = null;
        return;
      }
      // The listener runs on the executor from BinaryUtils.getPrimarySingleton and passes the
      // output's value to completer.b or its cause to completer.d.
      outputFuture.addListener(
          new Runnable() {
            @Override
            public void run() {
              try {
                O result = FutureResults.getUninterruptibly(outputFuture);
                CallbackToFutureAdapter.a<O> completer = TransformingFuture.this.completer;
                if (completer != null) {
                  completer.b(result);
                }
              } catch (CancellationException cancellationException) {
                // A cancelled output future cancels this one without interrupting, as with a
                // cancelled input.
                cancel(false);
              } catch (ExecutionException executionException) {
                Throwable cause = executionException.getCause();
                CallbackToFutureAdapter.a<O> completer = TransformingFuture.this.completer;
                if (completer != null) {
                  completer.d(cause);
                }
              } finally {
                // Cleared on every outcome, so cancel and get stop reaching the finished output
                // future.
                delegate = null;
              }
            }
          },
          BinaryUtils.getPrimarySingleton());
    } catch (UndeclaredThrowableException undeclaredThrowableException) {
      // The completer gets the wrapped cause rather than the UndeclaredThrowableException.
      Throwable setException = undeclaredThrowableException.getCause();
      CallbackToFutureAdapter.a<O> completer = this.completer;
      if (completer != null) {
        completer.d(setException);
      }
    } catch (Exception userException) {
      CallbackToFutureAdapter.a<O> completer = this.completer;
      if (completer != null) {
        completer.d(userException);
      }
    } catch (Error error) {
      // Errors also go to the completer and are not rethrown from run.
      CallbackToFutureAdapter.a<O> completer = this.completer;
      if (completer != null) {
        completer.d(error);
      }
    } finally {
      // Runs on every exit, including the early returns, so the mapper and input are released and
      // any get waiting on doneLatch wakes.
      mapper = null;
      inputFuture = null;
      doneLatch.countDown();
    }
  }

  /**
   * Blocks until the queue has an element. It retries the take after each interrupt and restores
   * the interrupt status before returning.
   */
  public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
    boolean interrupted = false;
    try {
      while (true) {
        try {
          return queue.take();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
