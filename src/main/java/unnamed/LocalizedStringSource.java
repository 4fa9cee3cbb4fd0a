package unnamed;

import java.util.MissingResourceException;

/**
 * A lookup failure surfaces as the unchecked MissingResourceException declared below.
 */
public interface LocalizedStringSource {
    /** Perform a formatted lookup of a string based on its resource key and any formatting args. */
    String formatString(String name, Object[] args) throws MissingResourceException;
}
