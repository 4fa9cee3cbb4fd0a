/*
 * Runnable whose kind picks the work: kind 0 invokes the target Function0, and any other kind
 * flushes a KeysSerializer's custom keys. The flush clears queuedWrite, then, while holding the
 * serializer's lock, copies the keys only when the map's mark is set and clears that mark. It
 * writes the copy after releasing that lock.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable3(Object listener, int source) {
        this.kind = source;
        this.target = listener;
    }

    @Override
    public final void run() {
        Map map = null;
        switch (this.kind) {
            case 0:
                ((Function0) this.target).invoke();
                return;
            default:
                SessionMetadata.KeysSerializer serializer = (SessionMetadata.KeysSerializer) this.target;
                AtomicReference<Runnable> atomicReference = serializer.queuedWrite;
                atomicReference.set(null);
                synchronized (serializer) {
                    if (serializer.keysMap.isMarked()) {
                        CustomKeysMap reference = serializer.keysMap.getReference();
                        // Copy the keys under the map's own lock before writing them out
                        synchronized (reference) {
                            map = Collections.unmodifiableMap(new HashMap<>(reference.keys));
                        }
                        AtomicMarkableReference<CustomKeysMap> keysMap = serializer.keysMap;
                        // Keeps the same map but clears its mark, so a later run with no new mark
                        // writes nothing.
                        keysMap.set(keysMap.getReference(), false);
                    }
                }
                // map stays null when the mark was clear, so no write happens; writeKeyData runs
                // without the serializer's lock held.
                if (map != null) {
                    SessionMetadata metadata = serializer.this$0;
                    metadata.metaDataStore.writeKeyData(metadata.sessionId, map, serializer.isInternal);
                    return;
                }
                return;
        }
    }
}
