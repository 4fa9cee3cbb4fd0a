// Stand-in, not part of the app: Microsoft's sign-in (MSAL with its login servers and browser page)
// in place of MSALSessionProviderImpl, which the object graph builds. A Robolectric shadow,
// registered in robolectric.properties: each call goes to the StandInMsalSession that a test gives
// it (signing in grants the token of StandInGraphServer); without one, no token is granted and a
// sign-in fails.
package io.github.solrotor.exchange.online.msal;

import android.app.Activity;

import com.torrovo.circuit.daggercore.providers.MSALResponseListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.StandInMsalSession;

@Implements(value = MSALSessionProviderImpl.class, isInAndroidSdk = false)
public class ShadowMSALSessionProviderImpl {

    /** Microsoft's sign-in for the test that gives it (NewProcessPlugin drops it before each start). */
    public static volatile StandInMsalSession session;

    private static StandInMsalSession session() {
        if (session == null) throw new IllegalStateException("no MSAL stand-in session was given");
        return session;
    }

    @Implementation
    protected Object acquireAuthenticationToken(Activity activity, MSALResponseListener listener,
            String userEmail, String clientID, String redirectUri, Continuation<? super Unit> continuation) {
        return session().acquireAuthenticationToken(activity, listener, userEmail, clientID, redirectUri, continuation);
    }

    @Implementation
    protected Object clearAuthenticationToken(Continuation<? super Unit> continuation) {
        return session == null ? Unit.INSTANCE : session.clearAuthenticationToken(continuation);
    }

    @Implementation
    protected Object signOut(Activity activity, MSALResponseListener listener, Continuation<? super Unit> continuation) {
        return session().signOut(activity, listener, continuation);
    }

    @Implementation
    protected boolean isAuthenticationTokenGranted() {
        return session != null && session.isAuthenticationTokenGranted();
    }

    @Implementation
    protected String getToken() {
        return session == null ? null : session.getToken();
    }
}
