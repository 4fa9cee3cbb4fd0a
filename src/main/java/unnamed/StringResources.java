package unnamed;

public final class StringResources {
    public static int app_name = 2132017183;
}
