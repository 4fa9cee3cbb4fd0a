/*
 * A cookie specification whose only own behavior is reporting its registered name.
 */
package unnamed;

/**
 * Cookie specification registered as "rfc6265-lax".
 */
public final class LaxCookieSpec extends RfcCookieSpecification {

  @Override
  public String toString() {
    return "rfc6265-lax";
  }

  /**
   * The validators go to the superclass unchanged.
   */
  public LaxCookieSpec(CookieHandler2[] commonValidators) {
    super(commonValidators);
  }
}
