/*
 * Registers the primary and secondary MAC key managers and the MAC primitive wrapper with
 * KeyRegistry when the class initializes. Each manager is built with a single MAC primitive
 * factory, and both registrations pass true. A GeneralSecurityException from registration is
 * rethrown as ExceptionInInitializerError, so the class fails to load.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public final class KeyManagerRegistry {

    static {
        KeyManager.PrimitiveFactory[] factories = {new PrimaryMacKeyManager.MacFactory(MacPrimitive.class)};
        HashMap hashMap = new HashMap();
        KeyManager.PrimitiveFactory factory = factories[0];
        boolean containsKey = hashMap.containsKey(factory.primitiveClass);
        Class primitiveClass = factory.primitiveClass;
        if (containsKey) {
            throw new IllegalArgumentException(TextJoiner.appendClassName(primitiveClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
        }
        hashMap.put(primitiveClass, factory);
        Class firstPrimitiveClass = factories[0].primitiveClass;
        Collections.unmodifiableMap(hashMap);
        int configNameField = RegistryConfigMessage.CONFIG_NAME_FIELD_NUMBER;
        try {
            registerKeyManagers();
        } catch (GeneralSecurityException e) {
            // A static initializer cannot throw a checked exception, so the failure is wrapped;
            // after that, later uses of the class fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void registerKeyManagers() throws GeneralSecurityException {
        // The managers are registered before the wrapper, and both managers produce the same
        // MacPrimitive type.
        KeyRegistry.registerKeyManager(new PrimaryMacKeyManager(PrimaryMacKey.class, new KeyManager.PrimitiveFactory[]{new PrimaryMacKeyManager.MacFactory(MacPrimitive.class)}), true);
        KeyRegistry.registerKeyManager(new SecondaryMacKeyManager(SecondaryMacKey.class, new KeyManager.PrimitiveFactory[]{new SecondaryMacFactory(MacPrimitive.class)}), true);
        KeyRegistry.registerPrimitiveWrapper(new MacWrapper());
    }
}
