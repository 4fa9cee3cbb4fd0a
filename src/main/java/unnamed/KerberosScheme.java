package unnamed;

import android.org.apache.http.impl.auth.GGSSchemeBase;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

/**
 * Kerberos authentication scheme.
 */
public final class KerberosScheme
extends GGSSchemeBase
{
  @Override
  public boolean isConnectionBased() {
    return true;
  }

  /**
   * Returns textual designation of the Kerberos authentication scheme.
   *
   * @return {@code Kerberos}
   */
  @Override
  public String getSchemeName()
  {
    return "Kerberos";
  }

  /**
   * Returns {@code null}.
   */
  @Override
  public String getRealm()
  {
    return null;
  }

  /**
   * Returns kerberos token based on the challenge provided.
   *
   * @param cred the credentials of the client
   * @return kerberos token
   */
  @Override
  public byte[] b(byte[] challenge, String authServer, Credentials2 cred) throws GSSException {
    // This is the Kerberos v5 GSS-API mechanism OID; the base class builds the token from it.
    Oid krb5Oid = new Oid("1.2.840.113554.1.2.2");
    return GGSSchemeBase.a(challenge, krb5Oid, authServer, cred);
  }
}
