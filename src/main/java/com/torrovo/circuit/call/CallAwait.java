/*
 * Two static await overloads pass a ResultJsCall or CompletableJsCall, together with its
 * continuation, to the matching implementation class and return that class's result unchanged.
 */
package com.torrovo.circuit.call;

import unnamed.Continuation3;
import kotlin.Unit;

/**
 * Delegates to the await implementations for each call type.
 */
public final class CallAwait {
  public static final <D> Object await(ResultJsCall<D> $this$awaitInternal, Continuation3<? super D> $completion) {
    return CallAwait__ResultJsCallAwaitKt.await($this$awaitInternal, $completion);
  }

  public static final Object await(CompletableJsCall $this$awaitInternal, Continuation3<? super Unit> $completion) {
    return CallAwait__CompletableJsCallAwaitKt.await($this$awaitInternal, $completion);
  }
}
