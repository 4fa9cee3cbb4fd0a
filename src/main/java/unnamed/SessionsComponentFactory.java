/*
 * The create method hands the container to FirebaseSessionsRegistrar.e. The static helper adds
 * four strings to a set, where repeated strings are kept once.
 */
package unnamed;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.HashSet;

public final class SessionsComponentFactory implements ComponentFactory3 {
    public static void addAllStrings(HashSet hashSet, String str, String str2, String str3, String str4) {
        hashSet.add(str);
        hashSet.add(str2);
        hashSet.add(str3);
        hashSet.add(str4);
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return FirebaseSessionsRegistrar.e(componentContainer);
    }
}
