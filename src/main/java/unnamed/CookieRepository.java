package unnamed;

import java.util.Date;
import java.util.List;

/**
 * Store of cookies.
 */
public interface CookieRepository {

    /**
     * Add a CookieDetails.
     *
     * @param cookie {@link CookieDetails}
     */
    void addCookie(CookieDetails cookie);

    /**
     * Get cookies.
     *
     * @return cookies {@link List}
     */
    List<CookieDetails> getCookies();

    /**
     * Clear expired cookie
     *
     * @param date date {@link Date}
     */
    boolean clearExpired(Date date);
}
