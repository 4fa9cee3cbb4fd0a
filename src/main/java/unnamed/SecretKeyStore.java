/*
 * Provides a base64 AES key that persists across runs. A random 256-bit AES key is wrapped with an
 * RSA key pair held in the Android keystore under a fixed alias, stored base64 in shared
 * preferences, and unwrapped on each getSecretKey call. A wrapped key found in a file in the app's
 * files directory is first moved into preferences. create sets the fields that getSecretKey needs,
 * and saveWrappedKey and the preference read share the instance lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public final class SecretKeyStore {
    public Context context;
    public SharedPreferences preferences;
    public File keyFile;

    public static SecretKeyStore create(Context context) {
        SecretKeyStore store = new SecretKeyStore();
        store.context = context;
        // Mode 0 is private, and the same name is also used for the key file below.
        store.preferences = context.getSharedPreferences("com.torrovo.circuit", 0);
        store.keyFile = new File(context.getFilesDir(), "com.torrovo.circuit");
        return store;
    }

    public final String getSecretKey() throws GeneralSecurityException, IOException {
        Context ctx = this.context;
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore must be loaded, here with null parameters, before its aliases can be
        // queried.
        keyStore.load(null);

        // The RSA pair is generated only once under this alias and reused on later calls. Its
        // certificate is valid for 100 years from now.
        if (!keyStore.containsAlias("KeyGenerator")) {
            Calendar now = new GregorianCalendar();
            Calendar expiry = new GregorianCalendar();
            expiry.add(Calendar.YEAR, 100);

            KeyPairGeneratorSpec spec =
                new KeyPairGeneratorSpec.Builder(ctx)
                    .setAlias("KeyGenerator")
                    .setSubject(new X500Principal(StringConcat.concat("CN=", "KeyGenerator")))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(now.getTime())
                    .setEndDate(expiry.getTime())
                    .build();

            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            kpg.initialize(spec);
            kpg.generateKeyPair();
        }

        KeyStore.PrivateKeyEntry entry =
            (KeyStore.PrivateKeyEntry) keyStore.getEntry("KeyGenerator", null);
        KeyPair keyPair =
            new KeyPair(entry.getCertificate().getPublicKey(), entry.getPrivateKey());

        // Move a wrapped key kept in the legacy file into the preferences.
        if (keyFile.exists()) {
            // This migration runs before the preference check below, so a key taken from the file
            // is kept instead of being replaced by a new random one.
            saveWrappedKey(FileBytes.read(keyFile));
            keyFile.delete();
        }

        if (!preferences.contains("secretKey")) {
            // 32 random bytes give an AES-256 key, which is stored only in RSA-wrapped form.
            byte[] rawKey = new byte[32];
            new SecureRandom().nextBytes(rawKey);
            SecretKey secretKey = new SecretKeySpec(rawKey, "AES");

            rsaCipher.init(Cipher.WRAP_MODE, keyPair.getPublic());
            saveWrappedKey(rsaCipher.wrap(secretKey));
        }

        byte[] masterKeyBytes;
        synchronized (this) {
            String b64 = preferences.getString("secretKey", null);
            // A missing or empty preference leaves masterKeyBytes null.
            masterKeyBytes = TextUtils.isEmpty(b64) ? null : Base64.decode(b64, Base64.DEFAULT);
        }

        rsaCipher.init(Cipher.UNWRAP_MODE, keyPair.getPrivate());
        SecretKey unwrapped = (SecretKey) rsaCipher.unwrap(masterKeyBytes, "AES", Cipher.SECRET_KEY);
        // Returns the raw key bytes as Base64 with DEFAULT flags: 44 characters followed by a
        // newline.
        return Base64.encodeToString(unwrapped.getEncoded(), Base64.DEFAULT);
    }

    public final synchronized void saveWrappedKey(byte[] wrappedKey) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("secretKey", Base64.encodeToString(wrappedKey, Base64.DEFAULT));
        // commit writes synchronously, so the key is on disk before the call returns.
        editor.commit();
    }
}
