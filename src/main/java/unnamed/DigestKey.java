/*
 * Contract for keys that write their identifying data into a MessageDigest and define their own
 * equality and hashing; UTF_8 is a shared charset.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestKey
{
    public Charset UTF_8 = Charset.forName("UTF-8");

    public void updateDigest(MessageDigest digest);

    @Override
    public boolean equals(Object o);

    @Override
    public int hashCode();
}
