/*
 * An interface with one method that returns a user agent string.
 */
package unnamed;

public interface UserAgentProvider2 {
  String getUserAgent();
}
