// Stand-in, not part of the app: Play services' token service (Google's accounts behind it), which
// GoogleAuthUtil asks for an account's OAuth token, as the People API's credential
// (GoogleAccountCredential) does. A Robolectric shadow, registered in robolectric.properties: it
// grants the token that a test gives it (that of StandInPeopleServer) to the account signed in
// through Google's sign-in (StandInGoogleSignIn), and refuses any other account.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GoogleAuthUtil.class, isInAndroidSdk = false)
public class ShadowGoogleAuthUtil {

    /** The token granted, for the test that gives it (NewProcessPlugin drops it before each start). */
    public static volatile String accessToken;

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // The scope argument is ignored here, unlike GoogleAuthUtil, which issues a token for the
        // requested scope. Every scope gets the same token.
        if (accessToken == null || account == null || !accountName.equals(account.getEmail())) {
            throw new GoogleAuthException("BadAuthentication");
        }
        return accessToken;
    }
}
