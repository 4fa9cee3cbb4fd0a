/*
 * Defines the commands sent to LogFileManager's operation channel. Control signals are objects,
 * while Dump and ExportArchive carry options plus a CompletableDeferred that the receiver
 * completes with the resulting file.
 */
package com.torrovo.ngtc.log.other

import java.io.File
import kotlinx.coroutines.CompletableDeferred

/**
 * LogFileEvent.
 *
 * Events sent to the operation channel of [LogFileManager].
 */
@Suppress("LONG_PARAMETER_LIST")
sealed class LogFileEvent {

    class Message(val msg: String) : LogFileEvent()

    object Pause : LogFileEvent()
    object Resume : LogFileEvent()

    object Start : LogFileEvent()
    object Clear : LogFileEvent()

    class Dump(
        val enableCompression: Boolean,
        val includeSystemInfo: Boolean,
        val outputPath: CompletableDeferred<File>
    ) : LogFileEvent()

    class ExportArchive(
        val usePublicStorage: Boolean,
        val archivePath: CompletableDeferred<File>,
        val archivePublicSavePath: String,
    ) : LogFileEvent()
}
