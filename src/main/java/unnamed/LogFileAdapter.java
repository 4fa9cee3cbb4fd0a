/*
 * Exposes the files of a SessionFileSet through SessionFilesProvider. Every getter reads the set's
 * public fields at call time, so later changes to the set show through.
 */
package unnamed;

import java.io.File;

public final class LogFileAdapter implements SessionFilesProvider {

    public final SessionFileSet delegate;

    public LogFileAdapter(SessionFileSet delegate) {
        this.delegate = delegate;
    }

    @Override
    public final File getLogFile() {
        return delegate.logFile;
    }

    @Override
    public final File getCrashFile() {
        return delegate.crashFile;
    }

    @Override
    public final File getSessionFile() {
        return delegate.sessionFile;
    }

    @Override
    public final CrashlyticsReport.FileInfo getFileInfo() {
        // A missing core object yields null file info instead of an exception.
        SessionFileSet.CoreFiles bVar = delegate.core;
        return bVar != null ? bVar.fileInfo : null;
    }

    @Override
    public final File getCurrentFile() {
        // Unlike getFileInfo, this requires core to be non-null.
        return delegate.core.currentFile;
    }

    @Override
    public final File getArchiveFile() {
        return delegate.archiveFile;
    }

    @Override
    public final File getMetadataFile() {
        return delegate.metadataFile;
    }
}
