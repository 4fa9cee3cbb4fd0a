/*
 * Adapts an error handler to a three-argument function: it passes the first argument, cast to
 * Throwable, to the handler and returns Unit.
 */
package unnamed;

public final class ErrorHandlerAdapter implements Function3 {
  public final ErrorHandler handler;

  public ErrorHandlerAdapter(ErrorHandler errorHandler) {
    this.handler = errorHandler;
  }

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    Throwable error = (Throwable) obj;
    kotlin.coroutines.d continuation = (kotlin.coroutines.d) obj3;
    this.handler.invoke(error);
    return Unit.INSTANCE;
  }
}
