package unnamed;

import java.io.InputStream;

/**
 * <p>Closed input stream. This stream returns EOF to all attempts to read input.</p>
 *
 */
public final class EmptyInputStream extends InputStream {

    /**
     * Holds no state, so one shared instance can serve every caller.
     */
    public static final EmptyInputStream EMPTY = new EmptyInputStream();

    public EmptyInputStream() {
        super();
    }

    /**
     * <p>Always returns -1.
     *
     * @return  -1
     */
    public final int read() {
        return -1;
    }

    /**
     * <p>Always returns -1.
     *
     * @return  The value -1
     *
     */
    @Override
    public final int read(byte[] b) {
        return -1;
    }

    /**
     * <p>Always returns -1.
     * @return  The value -1
     *
     */
    @Override
    public final int read(byte[] b, int off, int len) {
        return -1;
    }

    /**
     * <p>Always returns 0.
     *
     */
    @Override
    public final long skip(long n) {
        // Nothing is ever skipped because there are no bytes.
        return 0;
    }

    /**
     * <p>Always returns 0.
     */
    @Override
    public final int available() {
        return 0;
    }

    /**
     * Does nothing, so the shared EMPTY instance stays usable after any caller closes it.
     */
    @Override
    public final void close() {
    }

    /**
     * <p>Does nothing.
     *
     */
    @Override
    public final void mark(int limit) {
    }

    /**
     * <p>Does nothing.
     *
     */
    @Override
    public final void reset() {
    }

    /**
     * <p>Returns true always.
     *
     * @return  The value true always.
     *
     */
    @Override
    public final boolean markSupported() {
        // Reporting true holds because the position never moves; reset always returns to the same
        // empty state.
        return true;
    }
}
