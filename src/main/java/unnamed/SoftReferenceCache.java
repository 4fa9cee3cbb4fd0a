/*
 * Gives each thread its own ReusableBuffers held through a soft reference, creating a fresh one
 * when none exists yet or the garbage collector has cleared the old one.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class SoftReferenceCache {
    public static final ThreadLocal threadLocalCache = new ThreadLocal();

    public static ReusableBuffers getInstance() {
        ThreadLocal threadLocal = threadLocalCache;
        SoftReference softReference = (SoftReference) threadLocal.get();
        if (softReference == null || softReference.get() == null) {
            softReference = new SoftReference(new ReusableBuffers());
            threadLocal.set(softReference);
        }
        return (ReusableBuffers) softReference.get();
    }
}
