package unnamed;

/**
 * Integer id of a drawable resource, fixed when the app is built.
 */
public final class DrawableIds {

    public static int abc_vector_test = 2131230850;

}
