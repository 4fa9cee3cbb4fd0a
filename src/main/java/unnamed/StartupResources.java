/*
 * Holds the resource id named androidx_startup in a static field.
 */
package unnamed;

public final class StartupResources {
    public static int androidx_startup = 2132017181;
}
