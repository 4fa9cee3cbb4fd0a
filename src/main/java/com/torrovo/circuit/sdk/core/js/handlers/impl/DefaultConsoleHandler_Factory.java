/*
 * Builds DefaultConsoleHandler instances for Dagger from two providers held as fields. create
 * wraps the providers in a factory, get pulls one JsonManager and one SessionStore from them, and
 * newInstance passes those values to the handler's constructor.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl;

import com.torrovo.circuit.sdk.core.json.JsonManager;
import com.torrovo.circuit.sessionstore.SessionStore;

import dagger.internal.Factory;
import unnamed.ValueProvider;

public final class DefaultConsoleHandler_Factory implements Factory<DefaultConsoleHandler> {
    private final ValueProvider<JsonManager> jsonManagerProvider;
    private final ValueProvider<SessionStore> sessionStoreProvider;

    public DefaultConsoleHandler_Factory(ValueProvider<JsonManager> jsonManagerProvider, ValueProvider<SessionStore> sessionStoreProvider) {
        this.jsonManagerProvider = jsonManagerProvider;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    @Override
    public DefaultConsoleHandler get() {
        // Both providers are asked again on each get call, so handlers share dependencies only if
        // the providers hand back the same objects.
        return newInstance(jsonManagerProvider.get(), sessionStoreProvider.get());
    }

    public static DefaultConsoleHandler_Factory create(ValueProvider<JsonManager> jsonManagerProvider, ValueProvider<SessionStore> sessionStoreProvider) {
        return new DefaultConsoleHandler_Factory(jsonManagerProvider, sessionStoreProvider);
    }

    /**
     * Builds a handler straight from ready values, with no providers involved.
     */
    public static DefaultConsoleHandler newInstance(JsonManager jsonManager, SessionStore sessionStore) {
        return new DefaultConsoleHandler(jsonManager, sessionStore);
    }
}
