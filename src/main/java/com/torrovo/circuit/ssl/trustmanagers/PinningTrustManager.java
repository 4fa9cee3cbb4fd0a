/*
 * Adds certificate pinning on top of another trust manager: a chain must first pass the parent's
 * check, then the SHA-256 fingerprint of its second certificate must equal a hash listed for some
 * Server registered under the configured host name. The fingerprint calculator is injected, and
 * DefaultCertFingerprintCalculator produces colon-separated lower-case hex.
 */
package com.torrovo.circuit.ssl.trustmanagers;

import com.torrovo.circuit.common.util.Server;
import com.torrovo.circuit.log.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

public class PinningTrustManager extends BaseCircuitCertificateTrustManager {

  private final static String TAG = PinningTrustManager.class.getSimpleName();

  private final X509TrustManager mParentTrustManager;
  private final String mHostName;
  private final CertFingerprintCalculator mCertFingerprintCalculator;

  public PinningTrustManager(X509TrustManager parentTrustManager, String serverHost,
      CertFingerprintCalculator calculator) {
    mParentTrustManager = parentTrustManager;
    mHostName = serverHost;
    mCertFingerprintCalculator = calculator;
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    // The parent runs first, so its exception reaches the caller before any pinning is tried.
    mParentTrustManager.checkServerTrusted(chain, authType);
    //The certificate chain is ordered so that the sender's certificate comes first in the array.
    boolean isPassed = false;
    // A chain holding only one certificate, or a host with no known Server, leaves isPassed false
    // and is always rejected below.
    if ((chain.length > 1) && Server.isKnownServer(mHostName)) {
      final List<Server>  servers = Server.getServersByHostName(mHostName);
      // Index 1 is the certificate after the sender's own, so the pin applies to it rather than to
      // the leaf.
      X509Certificate sslcert = chain[1];
      String sslcertFinger = mCertFingerprintCalculator.getCertFingerprint(sslcert);
      Log.i(TAG, "cert sha256 = " + sslcertFinger);
      loop:
      for (Server server: servers) {
        for (String shaHash: server.getShaHash()) {
          // Case is ignored, so pins stored in upper-case hex still match the default calculator's
          // lower-case output.
          if (sslcertFinger.equalsIgnoreCase(shaHash)) {
            isPassed = true;
            // The labeled break leaves both loops on the first match.
            break loop;
          }
        }
      }
    }
    if (!isPassed) {
      Log.w(TAG, "checkServerTrusted: pinning check failed for " + mHostName);
      throw new CertificateException("Not trusted certificate");
    }
  }

  public static class DefaultCertFingerprintCalculator implements CertFingerprintCalculator {
    @Override
    public String getCertFingerprint(X509Certificate x509Cert) throws CertificateException {
        try {
            MessageDigest sha256MessageDigest = MessageDigest.getInstance("SHA-256");
            sha256MessageDigest.update(x509Cert.getEncoded());
            final byte[] sha256 = sha256MessageDigest.digest();
            return toHexString(sha256);
        } catch (NoSuchAlgorithmException nsae) {
            throw new CertificateException(nsae);
        }
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder buf = new StringBuilder();
        for (byte aByte : bytes) {
          // Each byte becomes two lower-case hex digits and a colon, for example 0x0F gives "0f:".
          buf.append(Character.forDigit((aByte & 0xf0) >> 4, 16))
            .append(Character.forDigit(aByte & 0x0f, 16)).append(':');
        }
        // Drops the trailing colon, so a 32-byte SHA-256 digest yields 95 characters.
        return buf.substring(0, buf.length()-1);
    }
  }

  public interface CertFingerprintCalculator {

    /**
     * @param x509Cert  certificate that should be tested
     * @return sha 256 for certificate
     */
    String getCertFingerprint(X509Certificate x509Cert) throws CertificateException;
  }
}
