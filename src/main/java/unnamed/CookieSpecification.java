package unnamed;

import java.util.List;

import org.apache.http.cookie.MalformedCookieException;

/**
 * A cookie specification: validates cookies and parses them from headers.
 */
public interface CookieSpecification {

	/**
	 * Parses the given header into cookies.
	 * 
	 * @param header
	 *            the header to parse.
	 * @param origin
	 *            the details of a cookie origin.
	 * @return the cookies parsed.
	 * @throws MalformedCookieException
	 *             in case of a cookie parse error
	 */
	List<CookieEntry> parse(final HeaderLine header, final CookieSource origin) throws MalformedCookieException;

	/**
	 * Performs full cookie validation.
	 * 
	 * @param cookie
	 *            the cookie to validate.
	 * @param origin
	 *            the details of a cookie origin.
	 * @throws MalformedCookieException
	 *             if the cookie is not valid according to the cookie spec.
	 */
	void validate(final CookieEntry cookie, final CookieSource origin) throws MalformedCookieException;

	/**
	 * Returns version of the specification
	 */
	int getVersion();

}
