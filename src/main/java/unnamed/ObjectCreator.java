/*
 * Factory that builds an EwsMessage from the given data parameters.
 */
package unnamed;

public final class ObjectCreator implements ModelFactoryContract {
    @Override
    public final Object create(DataParams dataParams) throws Exception {
        return new EwsMessage(dataParams);
    }
}
