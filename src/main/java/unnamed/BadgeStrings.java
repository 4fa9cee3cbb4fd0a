package unnamed;

/**
 * String resource id constants.
 */
public final class BadgeStrings {

    /**
     * Not final, so the value is read from R.string at class initialisation.
     */
    public static int mtrl_badge_content_description = R.string.mtrl_badge_content_description;
}
