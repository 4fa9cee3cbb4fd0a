/*
 * Prepares the exchange before the base strategy collects the challenges. It runs the response
 * through a cookie processor, removes every Cookie header from the request stored in the context
 * under "http.request", and lets a request processor add headers again from the context.
 */
package unnamed;

import android.org.apache.http.HttpException;
import android.org.apache.http.HttpHost;
import android.org.apache.http.auth.MalformedChallengeException;

import java.io.IOException;
import java.util.HashMap;

/**
 * Processes the response cookies and rebuilds the cookie header of the original request
 * before collecting the authentication challenges.
 */
public final class CookieStrippingChallengeParser extends ChallengeStrategyBase {
    public final ResponseCookieProcessor cookieProcessor = new ResponseCookieProcessor();
    public final RequestHeaderProcessor authStateHandler = new RequestHeaderProcessor();

    @Override
    public final HashMap getChallenges(HttpHost host, ResponseMessage response, DelegatingAttributeStore context) throws MalformedChallengeException {
        try {
            HttpRequest request = (HttpRequest) DelegatingAttributeStore.wrap(context).getAttributeAs(HttpRequest.class, "http.request");
            cookieProcessor.process(response, context);
            // Removing the headers first means the request processor's cookies replace the old
            // ones instead of being added beside them.
            request.removeHeaders("Cookie");
            authStateHandler.process(request, context);
        } catch (HttpException he) {
            throw new RuntimeException(he);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        return super.getChallenges(host, response, context);
    }
}
