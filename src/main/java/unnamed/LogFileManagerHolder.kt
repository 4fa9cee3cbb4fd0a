package unnamed

import com.torrovo.ngtc.log.other.LogFileManager

/**
 * Wraps one LogFileManager, a reference fixed for the holder's lifetime.
 */
class LogFileManagerHolder(val logFileManager: LogFileManager)

/**
 * The holders of the file that the app's and the SDK's log writers write to are the same holder.
 */
typealias ClientLogWriterFactory = LogFileManagerHolder
typealias SdkLogWriterFactory = LogFileManagerHolder
