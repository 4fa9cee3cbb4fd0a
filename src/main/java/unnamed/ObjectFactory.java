/*
 * Factory whose execute wraps each input in a new FactoryProduct.
 */
package unnamed;

public final class ObjectFactory implements InstanceFactory
{
    @Override
    public final Object execute(final FactoryInput anInput) throws Exception
    {
        return new FactoryProduct(anInput);
    }
}
