/*
 * Abstract source of two value providers, a primary and a secondary.
 */
package unnamed;

public abstract class ProviderPair {

    public abstract ValueSource getPrimaryProvider();

    public abstract ValueSource getSecondaryProvider();
}
