/*
 * Builds base URLs, request URLs and conversation links as plain strings, defaulting the scheme to
 * https and making sure slashes are present. extractBaseUrl parses a URL with java.net.URI and
 * turns its host, or the SessionStore server, into a base ending in a slash. The
 * formRequestUrlByItem overloads chain, the three-argument form appending an item query to the
 * two-argument result.
 */
package com.torrovo.circuit.http;

import com.torrovo.circuit.sessionstore.SessionStore;

import java.net.URI;

public final class HttpUtility {
    private static final String CONVERSATION = "/#/conversation/";
    private static final String CONVERSATION_ITEM = "?item=";
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static final String HTTPS_SCHEMA = "https";
    public static final String HTTP_SCHEMA = "http";

    private static boolean isNullOrEmpty(String str) {
        return (str == null || str.isEmpty());
    }

    public static String extractBaseUrl(String url, SessionStore sessionStore) {
        // An empty or relative path, or one without a host, falls back to the session server.
        // Otherwise only the host is kept, so the scheme, port and path of url are dropped.
        String host = (url.isEmpty() || url.charAt(0) == '/') ? null : URI.create(url).getHost();
        return host == null ? getDefaultBaseUrl(sessionStore) : formBaseUrl(host);
    }

    private static String getDefaultBaseUrl(SessionStore sessionStore) {
        return new StringBuilder()
            .append("https://")
            .append(sessionStore.getServerUrl())
            .append('/')
            .toString();
    }

    public static String formBaseUrl(String serverHost) {
        String httpHost;

        httpHost = (!serverHost.startsWith("http://") && !serverHost.startsWith("https://") ? "https://" : "");
        if (!Character.toString(serverHost.charAt(serverHost.length() - 1)).equals("/")) {
            serverHost += "/";
        }
        return httpHost + serverHost;
    }

    @Deprecated
    public static String formRequestUrl(String urlPath, SessionStore sessionStore) {
        return formRequestUrl(urlPath, sessionStore.getServerUrl());
    }

    public static String formRequestUrl(String urlPath, String serverUrl) {
        // A null or empty path yields the server with an https prefix and no trailing slash.
        if (isNullOrEmpty(urlPath)) {
            return "https://" + serverUrl;
        }
        // Paths that already carry a scheme are returned as given, and serverUrl is ignored.
        if (!urlPath.startsWith("https://") && !urlPath.startsWith("http://")) {
            StringBuilder url = new StringBuilder("https://").append(serverUrl);
            if (urlPath.charAt(0) != '/') {
                url.append('/');
            }
            urlPath = url.append(urlPath).toString();
        }
        return urlPath;
    }

    public static String formRequestUrlByItem(String serverHost, String conversationId, String threadId) {
        String conversationUrl = formRequestUrlByItem(serverHost, conversationId);
        return (
            !isNullOrEmpty(serverHost) &&
            !isNullOrEmpty(conversationUrl) &&
            !isNullOrEmpty(threadId)
        ) ?
            conversationUrl + CONVERSATION_ITEM + threadId :
            "";
    }

    public static String formRequestUrlByItem(String convServer, String conversationId) {
        return (!isNullOrEmpty(convServer) && !isNullOrEmpty(conversationId)) ?
            "https://" + convServer + CONVERSATION + conversationId :
            "";
    }

    private HttpUtility() {}
}
