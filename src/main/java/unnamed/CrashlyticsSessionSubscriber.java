/*
 * Tracks two linked ids, the session id and the app quality sessions id, in a file-backed
 * SessionIdStore. Every read and write locks that store, so setSessionId, c and findSessionId
 * always see a consistent pair. Each setter persists only when its id changes, writing both ids
 * together. findSessionId answers from the cache for the current session and otherwise reads the
 * id from that session's directory.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.sessions.api.SessionSubscriber;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class CrashlyticsSessionSubscriber implements SessionSubscriber {

    public final SessionIdStore metadata;
    public final DataCollectionGate dataCollectionStatus;

    public CrashlyticsSessionSubscriber(DataCollectionGate dataCollectionGate, CrashlyticsFiles files) {

        this.dataCollectionStatus = dataCollectionGate;
        this.metadata = new SessionIdStore(files);
    }

    public final boolean a() {

        boolean b = this.dataCollectionStatus.isEnabled();
        return b;
    }

    public final Name b() {
        return Name.CRASHLYTICS;
    }

    public final String findSessionId(String sessionId) {
        String result;
        SessionIdStore store = this.metadata;

        synchronized (store) {
            if (Objects.equals(store.sessionId, sessionId)) {
                result = store.appQualitySessionId;
            } else {
                // For any other session, the id is recovered from the files in that session's own
                // directory, and mkdirs creates the directory if it is absent.
                SessionFileFilter filter = SessionIdStore.SESSION_FILE_FILTER;
                CrashlyticsFiles files = store.files;
                File file = new File(files.sessionsDir, sessionId);
                file.mkdirs();
                List sessionFiles = CrashlyticsFiles.toList(file.listFiles(filter));

                // No matching file gives null after a warning; otherwise the file that comes first
                // under FILE_ORDER is used, so a name of abcdXYZ gives XYZ.
                if (sessionFiles.isEmpty()) {
                    Log.w("FirebaseCrashlytics", "Unable to read App Quality Sessions session id.", null);
                    result = null;
                } else {
                    // The file name carries the id after a four-character prefix.
                    result = ((File) Collections.min(sessionFiles, SessionIdStore.FILE_ORDER)).getName().substring(4);
                }
            }
        }
        return result;
    }

    public final void c(SessionDetails sessionDetails) {

        Objects.toString(sessionDetails);
        Log.isLoggable("FirebaseCrashlytics", 3);
        SessionIdStore store = this.metadata;
        String newId = sessionDetails.a;
        synchronized (store) {
            if (!Objects.equals(store.appQualitySessionId, newId)) {

                // The new pair is written to disk before the cached field is set, so if persist
                // throws, the field is left unchanged.
                SessionIdStore.persist(store.files, store.sessionId, newId);
                store.appQualitySessionId = newId;
            }
        }
    }

    public final void setSessionId(String sessionId) {
        SessionIdStore store = this.metadata;
        synchronized (store) {
            if (!Objects.equals(store.sessionId, sessionId)) {

                SessionIdStore.persist(store.files, sessionId, store.appQualitySessionId);
                store.sessionId = sessionId;
            }
        }
    }
}
