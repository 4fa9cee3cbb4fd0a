/*
 * Builds a new ExchangeItem from each DataParams passed to create.
 */
package unnamed;

public final class LoadDataFactory implements ModelFactoryContract {
    @Override
    public final Object create(DataParams dataParams) throws Exception {
        return new ExchangeItem(dataParams);
    }
}
