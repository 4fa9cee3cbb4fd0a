package unnamed;

import android.media.metrics.LogSessionId;

@Deprecated
public final class SessionHolder {

  static {
    if (Util.SDK_INT < 31) {
      new SessionHolder();
    } else {
      int token = SessionId.initToken;
    }
  }

  /** The {@link SessionId}. */
  public final SessionId sessionId;

  /**
   * Creates a holder for the given session identifier.
   *
   * @param sessionId The {@link SessionId} to store.
   */
  public SessionHolder(SessionId sessionId) {
    this.sessionId = sessionId;
  }

  /**
   * Wraps a {@link LogSessionId}.
   */
  public static final class SessionId {

    public static final int initToken;

    /** The {@link LogSessionId} that stores the session identifier. */
    public final LogSessionId logSessionId;

    static {
      initToken = 0;
      LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
    }

    /** Creates a new instance. */
    public SessionId(LogSessionId logSessionId) {
      this.logSessionId = logSessionId;
    }
  }

  /** Constructor for SDK &lt; 31. */
  public SessionHolder() {
    this((SessionId) null);
    Checks.checkState(Util.SDK_INT < 31);
  }

  /** Constructor for SDK &ge; 31. */
  public SessionHolder(LogSessionId logSessionId) {
    this(new SessionId(logSessionId));
  }

}
