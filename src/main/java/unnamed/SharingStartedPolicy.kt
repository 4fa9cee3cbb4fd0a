/*
 * Joins a sharing policy with a companion of static helpers. The policy answers every state with a
 * flow built from START, and its mode only affects toString. isMp4Compatible walks leading atom
 * headers using peek calls, growing its byte budget for one container type and matching brands
 * against SUPPORTED_FTYP_BRANDS. The remaining helpers wrap ImageReader creation, throw standard
 * exceptions with a message, and re-dispatch a coroutine's intercepted continuation to yield its
 * thread.
 */
package unnamed

import android.media.ImageReader

import java.io.IOException
import java.util.NoSuchElementException

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

@Deprecated("")
class SharingStartedPolicy(val mode: Int) : SharingStarted
{
    // The state flow is never read, so subscriber counts have no effect on the command.
    override fun command(state: StateFlow<Int>): Flow<SharingCommand>
    {
        return SingleValueFlow(SharingCommand.START)
    }

    // Only mode 4 has a readable name; any other mode falls back to the default toString of Any.
    override fun toString(): String = when (mode)
    {
        4 -> "SharingStarted.Eagerly"
        else -> super.toString()
    }

    companion object
    {
        // Brand values accepted by isMp4Compatible; each 32-bit value is matched whole by
        // contains, a linear scan.
        @JvmField
        val SUPPORTED_FTYP_BRANDS = intArrayOf(
            1769172845,
            1769172786,
            1769172787,
            1769172788,
            1769172789,
            1769172790,
            1769172793,
            1635148593,
            1752589105,
            1751479857,
            1635135537,
            1836069937,
            1836069938,
            862401121,
            862401122,
            862417462,
            862417718,
            862414134,
            862414646,
            1295275552,
            1295270176,
            1714714144,
            1801741417,
            1295275600,
            1903435808,
            1297305174,
            1684175153,
            1769172332,
            1885955686
        )

        // ImageReader.newInstance throws IllegalArgumentException for non-positive width, height
        // or maxImages, and then no wrapper is built.
        @JvmStatic
        fun createImageReader(
            width: Int,
            height: Int,
            format: Int,
            maxImages: Int
        ): ImageReaderWrapper
        {
            return ImageReaderWrapper(
                ImageReader.newInstance(
                    width,
                    height,
                    format,
                    maxImages
                )
            )
        }

        /**
         * Scans the leading atoms of the input and reports whether a supported brand was found
         * and the presence of fragment atoms matches [fragmented].
         */
        @JvmStatic
        @Throws(IOException::class)
        fun isMp4Compatible(input: ExtractorInput, fragmented: Boolean, acceptHeic: Boolean): Boolean
        {
            val inputLength = input.length
            // Sorts the length into three cases: -1 means unknown and gives 0, anything below -1
            // gives -1, and anything else gives 1.
            val lengthComparison = if (inputLength < -1L) -1 else if (inputLength == -1L) 0 else 1
            // The budget is the known length capped at 4096: a 1000-byte input searches 1000
            // bytes, while a 10000-byte or unknown-length input searches 4096. A length below -1
            // makes the budget negative, so the scan ends at once with false.
            var bytesToSearch = (if (lengthComparison != 0 && inputLength <= 4096L) inputLength else 4096L).toInt()
            val parsableByteArray = ParsableByteArray(64)
            var bytesSearched = 0
            var foundGoodFileType = false
            var searchFinished = false
            var isFragmented = false
            while (true)
            {
                if (bytesSearched < bytesToSearch)
                {
                    parsableByteArray.reset(8)
                    // Reaching the end of input before a full 8-byte header ends the search as
                    // unfragmented.
                    if (input.peekFully(parsableByteArray.data, 0, 8, true))
                    {
                        var atomSize = parsableByteArray.readUnsignedInt()
                        val atomType = parsableByteArray.readInt()
                        val headerSize: Int
                        // A 32-bit size of 1 means the real size is the 64-bit value in the next 8
                        // bytes, which makes the header 16 bytes.
                        if (atomSize == 1L)
                        {
                            input.peek(8, parsableByteArray.data, 8)
                            parsableByteArray.setLimit(16)
                            atomSize = parsableByteArray.readUnsignedLong()
                            headerSize = 16
                        }
                        else
                        {
                            // A size of 0 stretches the atom to the end of input; the peek
                            // position already lies past the 8 header bytes, so +8 restores them,
                            // e.g. length 5000 and peek position 4008 give 1000. With an unknown
                            // length the size stays 0 and the next check returns false.
                            if (atomSize == 0L)
                            {
                                val endPosition = input.length
                                if (endPosition != -1L)
                                {
                                    atomSize = endPosition - input.getPeekPosition() + 8
                                }
                            }
                            headerSize = 8
                        }
                        val headerLength = headerSize.toLong()
                        if (atomSize < headerLength)
                        {
                            return false
                        }
                        bytesSearched += headerSize
                        // Type 1836019574 is entered rather than skipped: its size joins the
                        // budget, capped at a known length, and the loop reads its children next.
                        // E.g. 4096 plus a 2000-byte atom gives 6096, or 5000 for a 5000-byte
                        // input.
                        if (atomType == 1836019574)
                        {
                            bytesToSearch += atomSize.toInt()
                            if (lengthComparison != 0 && bytesToSearch > inputLength)
                            {
                                bytesToSearch = inputLength.toInt()
                            }
                            continue
                        }
                        // Either of these types marks the input fragmented; when fragmented is
                        // false, meeting one even after a good brand still yields false.
                        if (atomType == 1836019558 || atomType == 1836475768)
                        {
                            searchFinished = true
                            isFragmented = true
                            break
                        }
                        // The atom must end strictly before the budget: with a 1000-byte budget, a
                        // single atom of size 1000 at offset 0 gives 8 + 992 = 1000, which stops
                        // the search.
                        if (bytesSearched + atomSize - headerLength < bytesToSearch)
                        {
                            val atomDataSize = (atomSize - headerLength).toInt()
                            bytesSearched += atomDataSize
                            if (atomType == 1718909296)
                            {
                                // A brand payload under 8 bytes rejects the input outright.
                                if (atomDataSize < 8)
                                {
                                    return false
                                }
                                parsableByteArray.reset(atomDataSize)
                                input.peek(0, parsableByteArray.data, atomDataSize)
                                val brandsCount = atomDataSize / 4
                                // The payload is read as 4-byte words; the word at index 1 is
                                // skipped and never compared, and the first accepted word ends the
                                // scan. E.g. a 16-byte payload checks words 0, 2 and 3.
                                brands@ for (index in 0 until brandsCount)
                                {
                                    if (index != 1)
                                    {
                                        val brand = parsableByteArray.readInt()
                                        // A word is accepted when its top 24 bits equal 3368816,
                                        // when it is 1751476579 and acceptHeic is set, or when
                                        // SUPPORTED_FTYP_BRANDS contains it.
                                        if (brand.ushr(8) != 3368816 && (brand != 1751476579 || !acceptHeic))
                                        {
                                            if (!SUPPORTED_FTYP_BRANDS.contains(brand))
                                            {
                                                continue@brands
                                            }
                                        }
                                        foundGoodFileType = true
                                        break
                                    }
                                    parsableByteArray.skipBytes(4)
                                }
                                if (!foundGoodFileType)
                                {
                                    return false
                                }
                            }
                            else if (atomDataSize != 0)
                            {
                                // Other atoms are passed over by moving the peek position past
                                // their payload.
                                input.advancePeekPosition(atomDataSize)
                            }
                            continue
                        }
                        // An atom reaching past the budget ends the search as unfragmented.
                        searchFinished = true
                    }
                    else
                    {
                        searchFinished = true
                    }
                }
                else
                {
                    searchFinished = true
                }
                isFragmented = false
                break
            }
            // Every break sets searchFinished, so the outcome turns on a good brand and on
            // isFragmented matching fragmented.
            return if (!foundGoodFileType || fragmented != isFragmented) false else searchFinished
        }

        // The Nothing return type lets callers use these throw helpers in expression position,
        // such as after an elvis operator.
        @JvmStatic
        fun throwIllegalArgument(message: String): Nothing
        {
            throw IllegalArgumentException(
                message
            )
        }

        @JvmStatic
        fun throwIndexOutOfBounds(message: String): Nothing
        {
            throw IndexOutOfBoundsException(
                message
            )
        }

        @JvmStatic
        fun throwNoSuchElement(message: String): Nothing
        {
            throw NoSuchElementException(
                message
            )
        }

        /**
         * Yields the thread of the given continuation to other coroutines of its dispatcher.
         */
        @JvmStatic
        fun runUndispatched(owner: ContinuationImpl): Any?
        {
            val context = owner.context
            context.ensureActive()
            val continuation = owner.intercepted() as? DispatchedContinuation<*>
            val result: Any
            // Without a DispatchedContinuation there is nothing to re-dispatch, so Unit comes back
            // at once and the caller keeps running.
            if (continuation == null)
            {
                result = Unit
            }
            else
            {
                val dispatcher = continuation.dispatcher
                // When a dispatch is needed, the continuation is handed to dispatchYield to resume
                // with Unit, and the caller receives COROUTINE_SUSPENDED.
                if (DispatchChecks.safeIsDispatchNeeded(dispatcher, context))
                {
                    continuation.state = Unit
                    continuation.resumeMode = 1
                    dispatcher.dispatchYield(context, continuation)
                    result = CoroutineSingletons.COROUTINE_SUSPENDED
                }
                else
                {
                    // The added YieldContext lets dispatchYield set dispatcherWasUnconfined, which
                    // is read only after that call returns.
                    val yieldContext = YieldContext()
                    val yieldingContext = context.plus(yieldContext)
                    continuation.state = Unit
                    continuation.resumeMode = 1
                    dispatcher.dispatchYield(yieldingContext, continuation)
                    if (yieldContext.dispatcherWasUnconfined)
                    {
                        val eventLoop = ThreadLocalEventLoop.eventLoop()
                        val queue = eventLoop.unconfinedQueue
                        // With the flag set, an absent or empty unconfined queue returns Unit
                        // without suspending.
                        if (if (queue != null) !queue.isEmpty() else false)
                        {
                            // An active unconfined loop takes the continuation onto its queue, and
                            // the caller suspends.
                            if (eventLoop.isUnconfinedLoopActive())
                            {
                                continuation.state = Unit
                                continuation.resumeMode = 1
                                eventLoop.dispatchUnconfined(continuation)
                                result = CoroutineSingletons.COROUTINE_SUSPENDED
                            }
                            else
                            {
                                // With no active loop, the use count is raised, the continuation
                                // runs here and the unconfined queue is drained until
                                // processUnconfinedEvent returns false; the count is lowered
                                // exactly once whether or not handleFatalException rethrows.
                                eventLoop.incrementUseCount(true)
                                try
                                {
                                    continuation.run()
                                    while (eventLoop.processUnconfinedEvent())
                                    {
                                    }
                                }
                                catch (e: Throwable)
                                {
                                    try
                                    {
                                        continuation.handleFatalException(e)
                                    }
                                    catch (fatal: Throwable)
                                    {
                                        eventLoop.decrementUseCount(true)
                                        throw fatal
                                    }
                                }
                                eventLoop.decrementUseCount(true)
                                result = Unit
                            }
                        }
                        else
                        {
                            result = Unit
                        }
                    }
                    else
                    {
                        // If the flag stays unset, the caller suspends and resumption is left to
                        // the dispatcher that received the continuation.
                        result = CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
            }
            // Only the suspension marker passes through; every other path returns Unit.
            if (result === CoroutineSingletons.COROUTINE_SUSPENDED)
            {
                return result
            }
            return Unit
        }
    }
}
