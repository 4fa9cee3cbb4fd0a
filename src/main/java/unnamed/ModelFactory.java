/*
 * Creates a new ModelLoaderImpl from each DataParams passed to create.
 */
package unnamed;

public final /* synthetic */ class ModelFactory implements ModelFactoryContract {
    @Override
    public final Object create(final DataParams dataParams) throws Exception {
        return new ModelLoaderImpl(dataParams);
    }
}
