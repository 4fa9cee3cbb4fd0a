// Stand-in, not part of the app: Google's sign-in service (Play services) answering a sign-out,
// which GoogleSignInClient asks it for. A Robolectric shadow, registered in robolectric.properties:
// the client forgets the account on the device as it does before it asks the service (its
// internal zbm's sign-out), and the service's answer is a success.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.auth.api.signin.internal.zbm;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.Task;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = GoogleSignInClient.class, isInAndroidSdk = false)
public class ShadowGoogleSignInClient {

    @RealObject private GoogleSignInClient client;

    @Implementation
    protected Task<Void> signOut() {
        return PendingResultUtil.toVoidTask(zbm.zbe(client.asGoogleApiClient(), client.getApplicationContext(), true));
    }
}
