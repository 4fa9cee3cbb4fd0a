package com.torrovo.ngtc.log.other

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Process
import com.torrovo.circuit.daggercore.providers.AppFiles
import com.torrovo.circuit.daggercore.providers.DeviceStateInfoProvider
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.LogFileFilter
import unnamed.ZipFileFilter

/**
 * Class to manage the application log files. The log files are stored in the application internal
 * storage
 *
 * @property fileNameDateFormat Date format used to generate log file name
 * @property lazyArchiveDateFormat Date format used to generate log archive file name
 * @property logFiles List of all log files stored in internal storage
 * @property internalLogDir Log folder stored in application internal storage
 *
 */
class LogFileManager @Inject constructor(
    private val appContext: Context,
    private val deviceStateInfoProvider: DeviceStateInfoProvider,
    private val localUserProfileRepository: LocalUserProfileRepository,
    private val appFiles: AppFiles,
    coroutineDispatchers: CoroutineDispatchers,
) {
    private val externalLogDir = File(Environment.getExternalStorageDirectory(), "SampleDialer")
    private val internalLogDir = appContext.filesDir
    private val headerDateFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT)
    private val logFiles: LinkedList<File> = LinkedList()
    private val fileNameDateFormat = SimpleDateFormat("MMddHHmmss", Locale.ROOT)
    private val lazyArchiveDateFormat = lazy(::ArchiveDateFormat)
    val operationActor: SendChannel<LogFileEvent>
    private var currentOutputStream: FileOutputStream? = null
    private var currentLogFile: File? = null

    init {
        // All file work runs on this single actor coroutine, so events are handled one at a time
        // in send order and the stream fields need no locking. The Resume event sent at the end of
        // init is queued before any message, so the file is opened before the first line is
        // written. UNLIMITED capacity means trySend fails only once the channel is closed.
        operationActor = GlobalScope.actor(
            coroutineDispatchers.io,
            capacity = Channel.UNLIMITED
        ) {
            for (event in channel) {
                when (event) {
                    is LogFileEvent.Message -> {
                        writeToLogFile(event.msg)
                    }

                    LogFileEvent.Clear -> {
                        try {
                            currentOutputStream?.run {
                                write("----END OF LOG FILE----".toByteArray())
                                flush()
                                close()
                            }
                        } catch (e: IOException) {
                            Log.e(TAG, e)
                        }

                        // openNewLogFile closes the stream again; closing an already closed
                        // FileOutputStream does nothing.
                        openNewLogFile(true)
                    }

                    LogFileEvent.Resume -> {
                        resumeLogging()
                    }

                    is LogFileEvent.Dump -> {
                        createLogArchiveLocally(
                            usePublicStorage = event.enableCompression,
                            includeSystemInfo = event.includeSystemInfo,
                            outputPath = event.outputPath,
                            archivePublicSavePath = null
                        )
                    }

                    is LogFileEvent.ExportArchive -> {
                        createLogArchiveLocally(
                            usePublicStorage = true,
                            includeSystemInfo = event.usePublicStorage,
                            outputPath = event.archivePath,
                            archivePublicSavePath = event.archivePublicSavePath
                        )
                    }

                    // Pause clears archives in the public folder; Start clears those in internal
                    // storage.
                    LogFileEvent.Pause -> {
                        Log.i(TAG, "deletePublicLogArchives")
                        deleteLogArchives(true)
                    }

                    LogFileEvent.Start -> {
                        Log.i(TAG, "deleteInternalLogArchives")
                        deleteLogArchives(false)
                    }
                }
            }
        }

        //Resume logging to the last log file
        operationActor.trySend(LogFileEvent.Resume)
    }

    /**
     * Resume logging to the last log file. If the last log file exceed max file size, then
     * create new log file.
     *
     * This method is only invoked in Actor coroutine
     */
    private suspend fun resumeLogging() {
        var resumeLogFileSuccess = false
        // Creates the public log folder up front; a false result from mkdirs is ignored.
        externalLogDir.mkdirs()
        try {
            //get the list of log files
            val internalLogFiles = listLogFiles()
            // Keeps the newest files. With 7 files the 2 oldest are deleted and 5 remain; with
            // exactly 5 the oldest is deleted and 4 remain.
            @Suppress("MagicNumber")
            if (internalLogFiles.size == 5) {
                val lastModifiedFile = internalLogFiles.removeLastOrNull()
                lastModifiedFile?.delete()
            } else if (internalLogFiles.size > 5) {
                val lastModifiedFiles = internalLogFiles.takeLast(internalLogFiles.size - 5)
                for (file in lastModifiedFiles) {
                    file.delete()
                    internalLogFiles.remove(file)
                }
            }

            //get the last modified file
            val lastModifiedFile = internalLogFiles.firstOrNull()

            //if the file exceed 2 Megabyte, then create a new log file
            if (lastModifiedFile != null) {
                // A full newest file is not resumed. resumeLogFileSuccess stays false and a new
                // file is opened below, which loads logFiles itself since it was not filled here.
                if (lastModifiedFile.length() >= MAX_LOG_FILE_SIZE) {
                    val lastLogFile = internalLogFiles.lastOrNull()
                    if (internalLogFiles.size == 5) {
                        lastLogFile?.delete()
                    }
                } else {
                    //set the last modified file as current file
                    logFiles.clear()
                    logFiles.addAll(internalLogFiles)

                    currentLogFile = lastModifiedFile

                    //Open File Output Stream to log into the file
                    currentOutputStream = appContext.openFileOutput(
                        lastModifiedFile.name,
                        Context.MODE_APPEND
                    )

                    resumeLogFileSuccess = true
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e)
        }

        //If previous tails file cannot use to resume log, then create a new file
        if (!resumeLogFileSuccess) {
            openNewLogFile(false)
        }
    }

    private suspend fun createLogArchiveLocally(
        usePublicStorage: Boolean,
        includeSystemInfo: Boolean,
        outputPath: CompletableDeferred<File>,
        archivePublicSavePath: String?
    ) {
        try {
            //Build log files list
            val logFiles: LinkedList<File> = listLogFiles()

            //Archive file name
            val zipName = buildArchiveName(logFiles)
            val streamPair = if (usePublicStorage && archivePublicSavePath != null) {
                //Open ZIP archive stream using SAF, for example:
                //content://com.google.android.apps.docs.storage/document/acc=2/d
                val f = File(appFiles.getFileName(archivePublicSavePath) ?: "")
                // The returned File only carries the document's display name. The data is written
                // through the content stream, not to that File.
                val outStream = appFiles.openContentOutputStream(archivePublicSavePath)
                f to outStream
            } else {
                //Create ZIP archive file and return an outputStream
                openArchiveStream(zipName, usePublicStorage)
            }

            val archFile = streamPair.first
            val outStream = streamPair.second

            // End of tails file mark
            writeToLogFile("----END OF LOG FILE----")

            // Append info header
            val header = createLogHeader(includeSystemInfo)
            // Header lines go straight into the current file. The permissions line below goes
            // through writeLogLine and the channel, so it is written only after this event
            // finishes, after the ZIP is built.
            writeToLogFile(header)

            // Write granted permissions info
            writeLogLine(deviceStateInfoProvider.getGrantedPermissionsInfo(), false, false)

            // Remove duplicate log lines in each file
            for (file in logFiles) {
                removeDuplicateLines(file)
            }

            // Reopen the current log file in append mode so new lines follow the rewritten content
            val current = currentLogFile
            if (currentOutputStream != null && current != null) {
                currentOutputStream?.close()
                currentOutputStream = appContext.openFileOutput(current.name, Context.MODE_APPEND)
            }

            // Create ZIP file
            writeZipArchive(outStream, logFiles, zipName)

            //Return the file
            outputPath.complete(archFile)
        } catch (e: Exception) {
            val exceptions = mutableListOf<Throwable>()
            var cause: Throwable? = e
            // The contains check stops on a cause chain that loops back on itself.
            while (cause != null && !exceptions.contains(cause)) {
                exceptions.add(cause)
                cause = cause.cause
            }
            //Use the message of the root cause
            val causeText = exceptions.takeIf { it.size >= 2 }?.last()?.message ?: ""
            Log.w(TAG, "createLogArchiveLocally: $causeText")
            // The caller awaiting in createLogArchive gets this exception rethrown.
            outputPath.completeExceptionally(e)
        }
    }

    /**
     * Create ZIP archive of all log files in internal log directory
     *
     * @param archivePublicSavePath the path of file using to save archive log
     * @param usePublicStorage Include the local user's account information in the log header
     * @param enableCompression if true, archive all log files in external public storage
     *
     * @return The archive log file
     */
    suspend fun createLogArchive(
        archivePublicSavePath: String?,
        usePublicStorage: Boolean,
        enableCompression: Boolean
    ): File {
        val outputPath = CompletableDeferred<File>()
        // Without compression or without a save path, Dump archives into internal storage when
        // enableCompression is false and into the public folder when it is true. Otherwise the
        // archive goes to the SAF location. usePublicStorage only decides whether account info
        // goes into the header.
        val event = if (!enableCompression || archivePublicSavePath == null) {
            LogFileEvent.Dump(
                enableCompression = enableCompression,
                includeSystemInfo = usePublicStorage,
                outputPath = outputPath
            )

        } else
            LogFileEvent.ExportArchive(
                usePublicStorage = usePublicStorage,
                archivePath = outputPath,
                archivePublicSavePath = archivePublicSavePath
            )
        operationActor.send(event)
        return outputPath.await()
    }

    /**
     * Create log header for log files
     *
     * @param includeSystemInfo if true, the local user's account information is included
     * @return Log header string
     */
    private suspend fun createLogHeader(
        includeSystemInfo: Boolean
    ): String {
        val caContext = deviceStateInfoProvider
        val versionName = caContext.versionName
        val versionCode = caContext.versionCode
        val cores = caContext.numberOfCPUCores

        val basicInfo = """

            Device model: ${Build.MANUFACTURER} ${Build.MODEL} ${Build.ID}
            OS version: Android ${Build.VERSION.RELEASE}, SDK Version: ${Build.VERSION.SDK_INT}
            Application version: $versionName ($versionCode)
            Number of CPU cores: $cores
            """.trimIndent()

        // Without account info the same fields are written as "unknown", so headers keep one
        // layout. A null user prints "null" in each field.
        val moreInfo = if (!includeSystemInfo) {
            """
            |${caContext.collectDeviceStateInfo()}
            |Tenant Name: unknown
            |Tenant ID: unknown
            |Short Tenant ID: unknown
            |License LogLevel: unknown
            |User Account: unknown
            """.trimMargin()
        } else {
            try {
                val user = localUserProfileRepository.getLocalUser()
                """
                |${caContext.collectDeviceStateInfo()}
                |Tenant Name: ${user?.domainName}
                |Tenant ID: ${user?.tenantId}
                |Short Tenant ID: ${user?.secId}
                |License LogLevel: ${user?.accountPackageName}
                |User Account: ${user?.emailAddress}
                |User Account: ${user?.emailAddress}
                """.trimMargin()
            } catch (e: Exception) {
                // A failing user lookup still yields a header, with the exception text in place of
                // the account fields.
                Log.e(TAG, e)
                """
                |${caContext.collectDeviceStateInfo()}
                |Failed to retrieve additional header info:[$e]
                """.trimMargin()
            }
        }
        // The empty first margin line puts the timezone on its own line. "zzz" gives the short
        // zone name in the device locale.
        val timezoneOffsetInfo = """
        |
        |Client Timezone: ${
            ZonedDateTime.now(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("zzz", Locale.getDefault()))
        }""".trimMargin()

        return "$basicInfo$moreInfo$timezoneOffsetInfo"
    }

    /**
     * Delete all ZIP log archives
     */
    private fun deleteLogArchives(externalStorage: Boolean) {
        try {
            val dir = if (externalStorage) {
                externalLogDir
            } else {
                internalLogDir
            }

            // listFiles returns null when the directory is missing, so nothing is deleted then.
            val archives = dir.listFiles(zipFileFilter)
            archives?.forEach {
                Log.i(TAG, "deleteLogArchives: ${it.name}")
                it.delete()
            }
        } catch (e: Exception) {
            Log.e(TAG, e)
        }
    }

    fun buildArchiveName(logFiles: List<File>): String {
        // With an empty list it lists again. If there are still no log files, indexing throws, and
        // createLogArchiveLocally turns that into a failed result for the caller.
        val lastLog = if (logFiles.isEmpty()) listLogFiles()[0] else logFiles[0]
        val logFileDate = Date(lastLog.lastModified())
        // The name is "SampleDialer_", then the newest file's modification time as
        // yyyyMMdd_HHmmss, then ".zip".
        val formattedDate = lazyArchiveDateFormat.value.format(logFileDate)

        return String.format(
            Locale.US,
            "SampleDialer_%s.zip",
            formattedDate
        )
    }

    /**
     * Open an archive stream
     *
     * @param forLogExport Archive to export external log files
     *
     * @return The first parameter is archive file, the second parameter is output archive stream
     */
    private fun openArchiveStream(
        archiveName: String,
        forLogExport: Boolean
    ): Pair<File, OutputStream> {
        return if (forLogExport) {
            //Archive file in external public storage
            val archFile = File(externalLogDir, archiveName)
            if (archFile.exists()) {
                if (archFile.isDirectory)
                    throw IOException("Archive file is directory")
            } else {
                val parent = archFile.parentFile

                //Create archive folder if needed
                if (parent != null && !parent.exists()) {
                    if (!parent.mkdirs()) {
                        throw IOException("Can't create the directory to store logs")
                    }
                }
                if (!archFile.createNewFile()) {
                    throw IOException("Can't create the log file")
                }
            }

            // An existing archive with the same name is truncated by outputStream().
            archFile to archFile.outputStream()
        } else {
            // MODE_PRIVATE truncates an existing internal archive with the same name.
            val archFile = File(appContext.filesDir, archiveName)
            archFile to appContext.openFileOutput(
                archiveName,
                Context.MODE_PRIVATE
            )
        }
    }

    /**
     * Get List of log files in application internal storage
     *
     * @return List of log files in internal storage
     */
    private fun listLogFiles(): LinkedList<File> {
        return try {
            // A null listing (missing or unreadable directory) throws here and is turned into an
            // empty list.
            val logFiles = requireNotNull(internalLogDir.listFiles(logFileFilter))
            // Newest first, so the head is the most recent file and the tail is the oldest.
            val sortedFiles = logFiles.asList().sortedWith(LastModifiedComparator())

            LinkedList(sortedFiles)
        } catch (e: Exception) {
            Log.e(TAG, e)
            LinkedList()
        }
    }

    /**
     * Open new log file in application internal storage
     *
     * This method is only invoked in Actor coroutine
     *
     * @param includeSystemInfo Include the local user's account information in the log header
     *
     * @return True, File is opened success, otherwise false
     */
    private suspend fun openNewLogFile(includeSystemInfo: Boolean): Boolean {
        return try {
            // Fills the newest-first list from disk on first use, e.g. after resumeLogging found
            // the newest file full.
            if (logFiles.isEmpty()) {
                logFiles.addAll(listLogFiles())
            }

            //If total of log files is 5, then delete the last file
            if (logFiles.size == 5 && logFiles.isNotEmpty()) {
                // The tail is the oldest file; dropping it before adding the new one keeps at most
                // 5 files.
                val lastModifiedFile = logFiles.removeLastOrNull()
                lastModifiedFile?.delete()
            }

            // Close the current log file
            try {
                currentOutputStream?.close()
            } catch (ioe: IOException) {
                Log.e(TAG, ioe)
            }

            // Names have one-second resolution, so a second file opened in the same second gets
            // the same name and MODE_PRIVATE truncates it.
            val fileName = String.format(
                Locale.US,
                "SampleDialer_%s.log", fileNameDateFormat.format(Calendar.getInstance().time)
            )
            Log.i(TAG, "openNewLogFile: $fileName")
            currentOutputStream = appContext.openFileOutput(
                fileName, Context.MODE_PRIVATE
            )

            //Get the list of filename in internal directory
            val internalLogFiles = requireNotNull(internalLogDir.listFiles(logFileFilter))

            //Find the created file
            val newLogFile = internalLogFiles.find { it.name == fileName }

            //If we cannot find the file, mainly an unexpected error
            if (newLogFile == null) {
                Log.w(TAG, "openNewLogFile: unable to create log file")
                // On false, nothing is added to logFiles and currentLogFile keeps its previous
                // value.
                return false
            }

            currentLogFile = newLogFile
            // Inserting at the head keeps logFiles newest first, matching listLogFiles.
            logFiles.add(0, newLogFile)

            //Write message to the newly created file
            val logFileAbsolutePath = "Log file: ${currentLogFile?.absolutePath}"
            writeToLogFile(logFileAbsolutePath)

            //Write header info
            val header: String = createLogHeader(includeSystemInfo)
            writeToLogFile(header)
            //Write granted permissions info
            writeToLogFile(deviceStateInfoProvider.getGrantedPermissionsInfo())
            writeToLogFile("----START OF LOG FILE----")

            //Return success
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Log message to the log file.
     *
     * @param rawMessage String message
     */
    @Synchronized
    fun writeLogLine(
        rawMessage: String,
        includeTimestamp: Boolean,
        includeProcessIds: Boolean
    ) {
        // Mask everything that follows "TextView:"
        val message = if (rawMessage.contains("TextView:")) {
            val index = rawMessage.indexOf("TextView:")
            if (index != -1) {
                // "TextView:" is 9 characters, so everything after the marker becomes a single
                // "*": "id TextView: hello" turns into "id TextView:*". A marker at the very end
                // gets "*" appended.
                val filteredMsg = rawMessage.replaceRange(9 + index, rawMessage.length, "*")
                filteredMsg
            } else {
                rawMessage
            }
        } else {
            rawMessage
        }

        // writeLogLine is synchronized because it can be called from any thread and
        // SimpleDateFormat keeps mutable state.
        val prefix = if (includeTimestamp) headerDateFormat.format(Calendar.getInstance().time) else ""
        // Without process ids the timestamp is joined to the message with no space.
        val s = if (includeProcessIds) "$prefix ${Process.myPid()} ${Process.myTid()} $message" else prefix + message

        // The trySend result is ignored, so a message is dropped if the channel is closed.
        operationActor.trySend(LogFileEvent.Message(s))
    }

    /**
     * Write message to log file
     *
     * This method is only invoked from Actor coroutine
     *
     * @param msg Log message
     */
    private suspend fun writeToLogFile(msg: String) {
        if (currentOutputStream == null) {
            Log.w(TAG, "File Output Stream is null")
            return
        }

        @Suppress("SwallowedException")
        try {
            currentOutputStream?.run {
                write(msg.toByteArray())
                write(LINE_SEPARATOR_BYTES)
            }

            //Check if current log file exceed maximum file size
            if (MAX_LOG_FILE_SIZE > (currentLogFile?.length() ?: Long.MAX_VALUE)) {
                return
            }

            //If file is full. Flush out file output stream, and create a new log file
            currentOutputStream?.run {
                write("----END OF LOG FILE----".toByteArray())
                flush()
                close()
            }
        } catch (e: IOException) {
            Log.e(TAG, e)
        }

        // Rotation calls back into writeToLogFile for the header lines. A fresh file is far below
        // the limit, so this recursion stops after one level.
        openNewLogFile(true)
    }

    companion object {
        private const val TAG = "LogFileManager"
        private const val LINE_SEPARATOR = "\r\n"
        /**
         * 2 * 1024 * 1024 bytes, i.e. 2 MiB.
         */
        private const val MAX_LOG_FILE_SIZE = 2097152L

        private val LINE_SEPARATOR_BYTES = "\r\n".toByteArray()
        private val logFileFilter = LogFileFilter()
        private val zipFileFilter = ZipFileFilter()
        private val dateRegex = Regex("\\d{2}-\\d{2}")

        /**
         * A line is a timestamped log line if it starts with a date (MM-dd).
         */
        @Suppress("MagicNumber")
        private fun isLogTimestampLine(line: String): Boolean {
            // 18 is the length of the "MM-dd HH:mm:ss.SSS" prefix from headerDateFormat. Only
            // lines longer than a bare timestamp whose first five characters look like MM-dd
            // count, and lines written without a timestamp never match.
            if (line.length > 18) {
                val dateStr = line.substring(0, 5)
                if (dateStr.contains(dateRegex)) {
                    return true
                }
            }
            return false
        }


        private fun removeDuplicateLines(file: File) {

            val seen = mutableListOf<String>()
            val pending = ArrayList<String>()
            // Timestamped lines wait in pending until a non-timestamp line arrives. Then
            // consecutive identical pending lines collapse to one and all move to seen. Lines
            // starting with five dashes are dropped. Timestamped lines after the last
            // non-timestamp line stay in pending and are not written back.
            FileInputStream(file).bufferedReader().useLines { sequence ->
                sequence.forEach { line ->
                    if (isLogTimestampLine(line)) {
                        pending.add(line + LINE_SEPARATOR)
                    } else if (!line.startsWith("-----")) {
                        // Drop repeated consecutive pending lines
                        var previousLine: String? = null
                        pending.removeAll { pendingLine ->
                            val repeated = pendingLine == previousLine
                            previousLine = pendingLine
                            repeated
                        }
                        seen.addAll(pending)
                        seen.add(line + LINE_SEPARATOR)
                        pending.clear()
                    }
                }
            }

            // A timestamped line equal to one already kept is skipped even if it is not adjacent,
            // while non-timestamp lines are always kept. contains makes this quadratic in the line
            // count.
            val buff = ArrayList<String>(seen.size)
            for (line in seen) {
                if (isLogTimestampLine(line)) {
                    if (buff.contains(line)) {
                        //already there, skip it
                        continue
                    }
                }
                buff.add(line)
            }

            //Write the result back to the input file
            val out = PrintWriter(
                BufferedWriter(OutputStreamWriter(file.outputStream(), Charsets.UTF_8), DEFAULT_BUFFER_SIZE)
            )
            out.use {
                buff.forEach { out.print(it) }
            }
        }

        private fun addFileToArchive(
            file: File,
            archiveName: String,
            outStream: ZipOutputStream,
            outBuff: OutputStreamWriter
        ) {
            file.reader().buffered().use { inBuff ->
                val name = file.name
                Log.i(TAG, "createLogArchive: adding %s to %s", name, archiveName)
                try {
                    val ze = ZipEntry(name)
                    outStream.putNextEntry(ze)
                    inBuff.copyTo(outBuff)
                } finally {
                    // The writer buffers on top of the ZIP stream, so it must be flushed before
                    // closeEntry. Otherwise its pending bytes would land in the next entry or
                    // after the last one.
                    outBuff.flush()
                    outStream.closeEntry()
                }
            }
        }

        /**
         * Create ZIP file from all log files
         *
         * @param archiveOutputStream archive Stream
         * @param logFiles List of log files will be archived
         */
        private fun writeZipArchive(
            archiveOutputStream: OutputStream,
            logFiles: LinkedList<File>,
            archiveName: String
        ) {
            // Closing the writer closes the buffered stream and the ZipOutputStream. That writes
            // the ZIP directory and closes the caller's stream, and the outer use then closes a
            // stream that is already closed.
            ZipOutputStream(archiveOutputStream).use { outStream ->
                outStream.buffered().writer().use { outBuff ->
                    logFiles.forEach { file ->
                        addFileToArchive(file, archiveName, outStream, outBuff)
                    }
                }
            }
        }
    }

    private class LastModifiedComparator: Comparator<File> {
        override fun compare(o1: File?, o2: File?): Int {
            // Newest file first
            return compareValues(o2?.lastModified(), o1?.lastModified())
        }
    }

    private class ArchiveDateFormat: SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
}
