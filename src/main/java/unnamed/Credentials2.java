/*
 * Exposes a user principal paired with a password string.
 */
package unnamed;

import java.security.Principal;

public interface Credentials2 {
    public Principal getUserPrincipal();
    public String getPassword();
}
