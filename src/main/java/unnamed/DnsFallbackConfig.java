/*
 * Asks readProperties for the three DNS fallback keys (server, search and ndots) on each load
 * call.
 */
package unnamed;

public final class DnsFallbackConfig extends PropertyConfigProvider {
  @Override
  public final void load() {
    readProperties("dns.fallback.server", "dns.fallback.search", "dns.fallback.ndots");
  }
}
