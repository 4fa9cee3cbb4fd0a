/*
 * Task that wraps each given client in a new ProxyHandler.
 */
package unnamed;

public final class ProxyHandlerFactory implements Task2 {
    @Override
    public final Object execute(ExchangeServiceClient client) throws Exception {
        return new ProxyHandler(client);
    }
}
