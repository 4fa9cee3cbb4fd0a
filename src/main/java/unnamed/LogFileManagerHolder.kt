package unnamed

import com.torrovo.ngtc.log.other.LogFileManager

/**
 * Wraps one LogFileManager, a reference fixed for the holder's lifetime.
 */
class LogFileManagerHolder(val logFileManager: LogFileManager)
