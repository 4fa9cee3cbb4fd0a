/*
 * Deprecated hostname verifier that passes the host, certificate names and alternative names to
 * the base class's name check with the flag false, and reports itself as BROWSER_COMPATIBLE.
 */
package unnamed;

import javax.net.ssl.SSLException;

@Deprecated
public final class BrowserCompatibleVerifier extends HostnameVerifierBase {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new BrowserCompatibleVerifier();
    }

    @Override
    public final void verify(String host, String[] names, String[] altNames) throws SSLException {
        HostnameVerifierBase.verifyNames(host, names, altNames, false);
    }

    @Override
    public final String toString() {
        return "BROWSER_COMPATIBLE";
    }
}
