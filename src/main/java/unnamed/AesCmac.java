/*
 * Computes AES-CMAC tags of up to 16 bytes. The constructor checks the key size and derives two
 * subkeys by repeated doubling of the key's encryption of a zero block. computeMac chains blocks
 * through raw AES in ECB mode. It masks the final block with subkey1 when that block is full, and
 * otherwise pads it and masks it with subkey2.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements AES-CMAC.
 */
public final class AesCmac implements MacPrimitive {
  public final SecretKeySpec keySpec;
  public final byte[] subkey1;
  public final byte[] subkey2;

  public AesCmac(final byte[] key) throws GeneralSecurityException {
    KeySizeValidator.checkKeySize(key.length);
    this.keySpec = new SecretKeySpec(key, "AES");

    Cipher cmac = CipherProvider.CIPHER.getCipher("AES/ECB/NoPadding");
    cmac.init(Cipher.ENCRYPT_MODE, keySpec);
    byte[] subkey0 = cmac.doFinal(new byte[16]);
    subkey1 = CmacUtil.doubleBlock(subkey0);
    subkey2 = CmacUtil.doubleBlock(subkey1);
  }

  /**
   * Computes AES-CMAC. Supports variable length tags.
   * @param tagSizeBytes Number of bytes in output tag. Maximum is 16.
   * @param data Data to be MAC's.
   * @return byte array MAC.
   * @throws GeneralSecurityException
   */
  @Override
  public byte[] computeMac(final int tagSizeBytes, final byte[] data) throws GeneralSecurityException {
    if (tagSizeBytes > 16) {
      throw new InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes");
    }

    Cipher ecbCipher = CipherProvider.CIPHER.getCipher("AES/ECB/NoPadding");
    ecbCipher.init(Cipher.ENCRYPT_MODE, keySpec);

    // There is at least one block even for empty input: 20 bytes give 2 blocks, 32 give 2, and 0
    // gives 1.
    int blockCount = Math.max(1, (int) Math.ceil(data.length / 16.0));
    byte[] lastBlock;
    if (blockCount * 16 == data.length) {
      lastBlock = MiscUtil.xorRange((blockCount - 1) * 16, 0, 16, data, subkey1);
    } else {
      byte[] sliced = Arrays.copyOfRange(data, (blockCount - 1) * 16, data.length);
      if (sliced.length >= 16) {
        throw new IllegalArgumentException("x must be smaller than a block.");
      }
      byte[] lastBlock0 = Arrays.copyOf(sliced, 16);
      // Padding is a single 0x80 byte followed by zeros. For 20 bytes the 4-byte tail gets 0x80 at
      // index 4, and empty input becomes 0x80 followed by 15 zeros.
      lastBlock0[sliced.length] = (byte) 0x80;
      lastBlock = MiscUtil.xor(lastBlock0, subkey2);
    }

    byte[] currentBlock = new byte[16];
    for (int i = 0; i < blockCount - 1; i++) {
      // Each full block except the last is XORed into the running value and encrypted, so the last
      // block is always handled separately below.
      currentBlock = ecbCipher.doFinal(MiscUtil.xorRange(0, i * 16, 16, currentBlock, data));
    }
    byte[] mac = ecbCipher.doFinal(MiscUtil.xor(lastBlock, currentBlock));
    // A shorter tag keeps the leading bytes of the full 16-byte MAC.
    return Arrays.copyOf(mac, tagSizeBytes);
  }
}
