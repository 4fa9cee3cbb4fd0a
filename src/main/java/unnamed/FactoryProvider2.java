/*
 * Factory whose create method returns a new DefaultProcessor on every call.
 */
package unnamed;

public final class FactoryProvider2 implements BufferFactory {
    @Override
    public final ChallengeAuthenticator create() {
        return new DefaultProcessor();
    }
}
