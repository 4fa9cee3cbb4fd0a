/*
 * Creates a new ParsedEntity from the given ExchangeServiceClient on each execute call.
 */
package unnamed;

public final class ParsedEntityFactory implements Task2 {
    @Override
    public final Object execute(ExchangeServiceClient exchangeServiceClient) throws Exception {
        return new ParsedEntity(exchangeServiceClient);
    }
}
