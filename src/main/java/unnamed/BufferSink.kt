/*
 * Closeable, flushable sink contract that accepts byteCount bytes from a source okio Buffer and
 * exposes a Timeout for callers.
 */
package unnamed

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Buffer
import okio.Timeout

interface BufferSink : Closeable, Flushable {
    @Throws(IOException::class)
    override fun flush()

    val timeout: Timeout

    @Throws(IOException::class)
    fun writeBuffer(source: Buffer, byteCount: Long)

    @Throws(IOException::class)
    override fun close()
}
