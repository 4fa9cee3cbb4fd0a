/*
 * Task that wraps the given Exchange service client in a new ModelLoaderImpl and returns it.
 */
package unnamed;

public final class CreatorImpl implements Task2 {
    @Override
    public final Object execute(ExchangeServiceClient exchangeServiceClient) throws Exception {
        return new ModelLoaderImpl(exchangeServiceClient);
    }
}
