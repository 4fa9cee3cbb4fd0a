/*
 * Object factory whose execute wraps each FactoryInput in a new Parser2.
 */
package unnamed;

public final class ParserFactory implements ObjectFactory {
    @Override
    public final Object execute(FactoryInput input) throws Exception {
        return new Parser2(input);
    }
}
