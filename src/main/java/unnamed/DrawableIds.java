package unnamed;

/**
 * Integer id of a drawable resource, fixed when the app is built.
 */
public final class DrawableIds {

    public static int abc_vector_test = 2131230850;

    /**
     * The avatar of a user without initials or picture; the fallback one where asked for.
     */
    public static int defaultAvatarRes(boolean useFallback) {
        return useFallback ? R.drawable.ic_default_avatar_fallback : R.drawable.ic_default_avatar;
    }

    /**
     * The avatar of a contact from the device.
     */
    public static int localContactAvatarRes() {
        return R.drawable.ic_local_contact_avatar;
    }

}
