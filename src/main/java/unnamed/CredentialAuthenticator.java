/*
 * Challenge authenticator that builds an authorization element from credentials, request and
 * context, or throws AuthenticationException.
 */
package unnamed;

import android.org.apache.http.auth.AuthenticationException;

public interface CredentialAuthenticator extends ChallengeAuthenticator {
    NameValueElement authenticate(Credentials2 credentials, RequestMessage request, AttributeStore context) throws AuthenticationException;
}
