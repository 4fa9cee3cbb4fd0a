/*
 * Declares the calls native code makes to cache contacts, to search them with a query, a flag and
 * an int, and to look one up by participant id as an ExchangeUser that reports its origin and
 * display name.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

/**
 * interface into the native Exchange Contact Handler
 */
@Keep
public interface ExchangeConnSvcHandler {

    String cacheContacts(String arg);

    String searchContacts(String searchString, boolean acceptLoggedOnParticipants, int searchResult);

    ExchangeUser getExchangeContact(String participantId);

    @Keep
    interface ExchangeUser {
        boolean isExchangeOnlineContact();

        boolean isExchangeOnPremContact();

        boolean isExchangeGoogleContact();

        boolean isExchangeContact();

        String originUserId();

        String originType();

        String displayName();
    }
}
