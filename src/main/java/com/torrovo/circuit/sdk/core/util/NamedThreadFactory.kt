package com.torrovo.circuit.sdk.core.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * [ThreadFactory] that creates threads with the names like `<prefix>Thread-<number>`.
 */
class NamedThreadFactory(private val prefix: String) : ThreadFactory {

    private val counter = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        // Numbering starts at 1 and is atomic, e.g. prefix "io" gives "ioThread-1".
        return Thread(r, "${prefix}Thread-${counter.incrementAndGet()}")
    }
}
