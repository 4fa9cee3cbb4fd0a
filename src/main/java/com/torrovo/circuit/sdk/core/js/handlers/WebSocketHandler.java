/*
 * Creates a client for a URL; the client supplies the cookie, proxy and user agent as strings.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface WebSocketHandler {

    Client createClient(String url);

    interface Client {

        String getCookie();

        String getProxy();

        String getUserAgent();
    }
}
