package unnamed;

/** Returns immediate void futures for all start and stop calls. */
public final class VoidFutureProvider implements SessionController {

  @Override
  public ListenableFuture<Void> startSession() {
    // Both calls return the same already-completed future holding null and do no other work.
    return ImmediateFutures.Successful.NULL_FUTURE;
  }

  @Override
  public ListenableFuture<Void> stopSession() {
    return ImmediateFutures.Successful.NULL_FUTURE;
  }
}
