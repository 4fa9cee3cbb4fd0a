/*
 * Contract for an HTTP authentication scheme. processChallenge takes a challenge header element,
 * and authenticate builds a header element from credentials and a request.
 */
package unnamed;

import android.org.apache.http.auth.AuthenticationException;
import android.org.apache.http.auth.MalformedChallengeException;

public interface ChallengeAuthenticator {
    String getSchemeName();

    void processChallenge(NameValueElement header) throws MalformedChallengeException;

    boolean isComplete();

    boolean isConnectionBased();

    String getRealm();

    @Deprecated
    NameValueElement authenticate(Credentials2 credentials,
            HttpRequest request) throws AuthenticationException;
}
