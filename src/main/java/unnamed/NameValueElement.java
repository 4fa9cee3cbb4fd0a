/*
 * A named value that can also be split into parameter elements; that split may throw
 * ParseException.
 */
package unnamed;

import android.org.apache.http.ParseException;

public interface NameValueElement {
    String getName();

    String getValue();

    NamedParameterSource[] getElements() throws ParseException;
}
