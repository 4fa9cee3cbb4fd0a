/*
 * Backs a BaseFileHandle with a RandomAccessFile. Every operation is synchronized on the instance
 * because each read and write first moves the file's shared pointer with seek. Reads loop until
 * the requested length is filled or the end of the file is reached.
 */
package unnamed

import java.io.RandomAccessFile

internal class RandomAccessFileDataSource(
    useCache: Boolean,
    private val file: RandomAccessFile,
) : BaseFileHandle(useCache) {
    @Synchronized
    override fun size(): Long = file.length()

    @Synchronized
    override fun read(
        position: Long,
        array: ByteArray,
        offset: Int,
        length: Int,
    ): Int {
        file.seek(position)
        var totalBytesRead = 0
        while (totalBytesRead < length) {
            val bytesRead = file.read(array, offset + totalBytesRead, length - totalBytesRead)
            if (bytesRead == -1) {
                // Returns -1 only when nothing was read, so a short read at the end of the file
                // gives the partial count: asking for 10 bytes with 3 left returns 3.
                return if (totalBytesRead == 0) -1 else totalBytesRead
            }
            totalBytesRead += bytesRead
        }
        return totalBytesRead
    }

    @Synchronized
    override fun close() = file.close()

    @Synchronized
    override fun sync2() = file.fd.sync()

    @Synchronized
    override fun write(
        position: Long,
        array: ByteArray,
        offset: Int,
        length: Int,
    ) {
        file.seek(position)
        file.write(array, offset, length)
    }
}
