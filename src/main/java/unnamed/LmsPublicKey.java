/*
 * Holds an LMS public key: the LMS and LM-OTS parameter sets, a 16-byte identifier and the key
 * bytes. parse accepts an existing key, a DataInputStream, a byte array or any InputStream, and
 * sends every input except an existing key to the DataInputStream reader. That reader takes two
 * int type codes, then the identifier, then sigParameters.m key bytes. encodeKey writes the same
 * fields in the order parse reads them, and equals and hashCode compare the parameter sets and
 * both arrays by content.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.pqc.crypto.lms.LMOtsParameters;
import org.bouncycastle.pqc.crypto.lms.LMSigParameters;

public final class LmsPublicKey extends BaseLoginAction {
    public final LMOtsParameters otsParameters;
    public final LMSigParameters sigParameters;
    public final byte[] publicKey;
    public final byte[] identifier;

    /**
     * No length checks happen here; only parse fixes the identifier at 16 bytes and the key at
     * sigParameters.m bytes.
     */
    public LmsPublicKey(LMSigParameters sigParameters, LMOtsParameters otsParameters, byte[] publicKey, byte[] identifier) {
        super(false);
        this.sigParameters = sigParameters;
        this.otsParameters = otsParameters;
        this.identifier = ArrayUtils4.cloneBytes(identifier);
        this.publicKey = ArrayUtils4.cloneBytes(publicKey);
    }

    /**
     * Dispatches on the argument's type. An existing key is returned as is, byte arrays and other
     * streams end in the DataInputStream branch, and any other type throws
     * IllegalArgumentException.
     */
    public static LmsPublicKey parse(Object object) throws IOException {
        if (object instanceof LmsPublicKey) {
            return (LmsPublicKey) object;
        }
        if (object instanceof DataInputStream) {
            DataInputStream dataInputStream = (DataInputStream) object;
            // The first int is the LMS type code, looked up in LMSigParameters' table. An unknown
            // code yields null, and reading sigParameters.m below then throws
            // NullPointerException.
            int readInt = dataInputStream.readInt();
            Map<Object, LMSigParameters> map = LMSigParameters.paramIdLookupTable;
            Integer valueOf = readInt;
            LMSigParameters sigParameters = (LMSigParameters) ((HashMap) map).get(valueOf);
            int readInt2 = dataInputStream.readInt();
            Map<Object, LMOtsParameters> map2 = LMOtsParameters.suppliers;
            Integer valueOf2 = readInt2;
            LMOtsParameters otsParameters = (LMOtsParameters) ((HashMap) map2).get(valueOf2);
            // The identifier is always 16 bytes; readFully throws EOFException if the input ends
            // early, and so does the key read.
            byte[] identifier = new byte[16];
            dataInputStream.readFully(identifier);
            // The key length comes from the parameter set, e.g. m = 32 reads 32 bytes; any bytes
            // after the key are not read.
            byte[] publicKey = new byte[sigParameters.m];
            dataInputStream.readFully(publicKey);
            return new LmsPublicKey(sigParameters, otsParameters, publicKey, identifier);
        }
        if (object instanceof byte[]) {
            DataInputStream dataInputStream = null;
            try {
                dataInputStream = new DataInputStream(new ByteArrayInputStream((byte[]) object));
                return parse(dataInputStream);
            } finally {
                // The stream is closed in finally, whether parsing succeeds or throws.
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
            }
        }
        if (!(object instanceof InputStream)) {
            throw new IllegalArgumentException(RequestUrlHelper2.concat(object, "cannot parse "));
        }
        return parse(StreamUtils.readAll((InputStream) object));
    }

    /**
     * Writes the LMS type code, the LM-OTS type code, the identifier and the key bytes, in the
     * order parse reads them.
     */
    public final byte[] encodeKey() {
        ByteOutput byteOutput = new ByteOutput();
        byteOutput.writeInt(this.sigParameters.type);
        byteOutput.writeInt(this.otsParameters.type);
        byteOutput.writeBytes(this.identifier);
        byteOutput.writeBytes(this.publicKey);
        return byteOutput.buffer.toByteArray();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LmsPublicKey lmsPublicKey = (LmsPublicKey) obj;
        // Parameter sets are compared with equals and both arrays by content, so two keys parsed
        // from the same bytes are equal.
        if (!this.sigParameters.equals(lmsPublicKey.sigParameters) || !this.otsParameters.equals(lmsPublicKey.otsParameters) || !Arrays.equals(this.identifier, lmsPublicKey.identifier)) {
            return false;
        }
        return Arrays.equals(this.publicKey, lmsPublicKey.publicKey);
    }

    @Override
    public final byte[] getEncoded() throws IOException {
        return encodeKey();
    }

    @Override
    public final int hashCode() {
        return (((((this.sigParameters.hashCode() * 31) + this.otsParameters.hashCode()) * 31) + ArrayUtils4.hashBytes(this.identifier)) * 31) + ArrayUtils4.hashBytes(this.publicKey);
    }
}
