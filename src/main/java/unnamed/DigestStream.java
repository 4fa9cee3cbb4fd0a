/*
 * An OutputStream that feeds every written byte into a MessageDigest instead of storing it;
 * closing computes the hash once into digest, and writes after that fail.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class DigestStream extends OutputStream {
	
	public final MessageDigest messageDigest;
	public byte[] digest;
	public boolean closed;
	
	public DigestStream(MessageDigest messageDigest) {
		this.messageDigest = messageDigest;
		// Resetting discards bytes the digest already held, so the hash covers only what is
		// written to this stream.
		messageDigest.reset();
	}
	
	@Override
	public void close() throws IOException {
		// A second close returns early; calling digest() again would replace the result with the
		// hash of no input.
		if (closed) {
			return;
		}
		closed = true;
		digest = messageDigest.digest();
		super.close();
	}
	
	@Override
	public void write(int b) throws IOException {
		if (closed) {
			throw new IOException("Stream has been already closed");
		}
		messageDigest.update((byte) b);
	}
	
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (closed) {
			throw new IOException("Stream has been already closed");
		}
		messageDigest.update(b, off, len);
	}
	
}
