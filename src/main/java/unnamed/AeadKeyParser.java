/*
 * Builds a d9 key from a parsed e9 key message, taking the raw key bytes and an integer size read
 * from that message.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AeadKeyParser extends jv3.b<l8, e9> {

  public AeadKeyParser(Class targetClass) {
    super(targetClass);
  }

  @Override
  public final Object a(hi4 serialized) throws GeneralSecurityException {
    e9 keyProto = (e9) serialized;
    Object state = d9.e;
    byte[] keyBytes = keyProto.w().toByteArray();
    int size = keyProto.x().t();
    return new d9(size, keyBytes);
  }
}
