package com.torrovo.circuit.sdk.core.json;

import com.google.gson.reflect.TypeToken;

/**
 * A class for utility methods that give access to reflection-type constructs.
 */
public final class ReflectionUtilJava {

    /**
     * Private constructor to avoid instantiation.
     */
    private ReflectionUtilJava() {
    }

    /**
     * Creates a {@link TypeToken} for the given class.
     *
     * @param <T>   The type T to create the typetoken for.
     * @param clazz The type T to create the typetoken for.
     *
     * @return The type token.
     */
    public static <T> TypeToken<T> createTypeToken(Class<T> clazz) {
        // This only covers non-generic types, because a Class cannot carry type arguments.
        // List.class gives a raw List token.
        return TypeToken.get(clazz);
    }
}
