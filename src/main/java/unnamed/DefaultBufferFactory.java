/*
 * Factory whose create call returns a new KerberosScheme authenticator each time.
 */
package unnamed;

public final class DefaultBufferFactory implements BufferFactory {
    @Override
    public final ChallengeAuthenticator create() {
        return new KerberosScheme();
    }
}
