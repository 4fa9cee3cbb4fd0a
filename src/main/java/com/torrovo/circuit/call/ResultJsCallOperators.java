/*
 * Both operators take a result call plus a transformer and return a new result call; map's
 * transformer yields a plain value while switchMap's yields another result call.
 */
package com.torrovo.circuit.call;

import unnamed.ActionHandler2;

/**
 * Delegates to the operator implementations for result calls.
 */
public final class ResultJsCallOperators {
  public static final <D, R> ResultJsCall<R> map(ResultJsCall<D> $this$map, ActionHandler2<? super D, ? extends R> transformer) {
    return ResultJsCallOperators__MapOperatorKt.map($this$map, transformer);
  }

  public static final <D, R> ResultJsCall<R> switchMap(ResultJsCall<D> $this$switchMap, ActionHandler2<? super D, ? extends ResultJsCall<R>> transformer) {
    return ResultJsCallOperators__SwitchMapOperatorKt.switchMap($this$switchMap, transformer);
  }
}
