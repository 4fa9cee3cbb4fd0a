/*
 * Base for subtitle decoders that pool ten input buffers and two output buffers. A caller takes an
 * input buffer with dequeueInputBuffer and hands it back through queueInputBuffer, which places it
 * in a priority queue. dequeueOutputBuffer takes queued inputs whose g is not past nowUs (set by
 * setPositionUs) and has the subclass decode them. When a subtitle is pending, it fills a free
 * output buffer. Output buffers rejoin the pool through OutputBuffer.h, and flush returns every
 * queued or outstanding input to the pool.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

@Deprecated
public abstract class SubtitleDecoder implements TextDecoder {
    /**
     * Free output buffers. Only two exist, so a caller must release one before more subtitles can
     * be produced.
     */
    public final ArrayDeque<TextOutputBuffer> availableOutputs;
    /**
     * Free input buffers. There are ten, and dequeueInputBuffer returns null once all are taken.
     */
    public final ArrayDeque<InputBuffer> availableInputs = new ArrayDeque();
    public final PriorityQueue<InputBuffer> queuedInputs;
    /**
     * The single input handed out and not yet queued back; it is null when none is outstanding.
     */
    public InputBuffer currentInput;
    public long nowUs;
    /**
     * Stamped onto each queued input in increasing order so that entries with equal g keep their
     * queueing order; flush resets it to 0.
     */
    public long nextSequence;

    public SubtitleDecoder() {
        int i;
        for(i = 0; i < 10; ++i) {
            this.availableInputs.add(new InputBuffer());
        }

        this.availableOutputs = new ArrayDeque();

        for(i = 0; i < 2; ++i) {
            // Each output buffer gets a handle pointing back to this decoder, which OutputBuffer.h
            // uses to return the buffer to this decoder's pool.
            DecoderHandle owner = new DecoderHandle(this);
            OutputBuffer outputBuffer = new OutputBuffer();
            outputBuffer.owner = owner;
            this.availableOutputs.add(outputBuffer);
        }

        this.queuedInputs = new PriorityQueue();
    }

    public abstract Subtitle createSubtitle();

    public abstract void decode(InputBuffer subtitleInputBuffer);

    public abstract boolean hasPendingSubtitle();

    @Override
    public final void setPositionUs(long positionUs) {
        this.nowUs = positionUs;
    }

    @Override
    public final Object dequeueInputBuffer() throws DecoderException {
        // Only one input may be outstanding, so a second dequeue before queueing fails this check.
        Checks.checkState(this.currentInput == null);
        if (!this.availableInputs.isEmpty()) {
            this.currentInput = (InputBuffer)this.availableInputs.pollFirst();
            return this.currentInput;
        } else {
            return null;
        }
    }

    @Override
    public final void queueInputBuffer(TextInputBuffer inputBuffer) throws DecoderException {
        // The argument must be the very buffer returned by the last dequeueInputBuffer.
        Checks.checkArgument(inputBuffer == this.currentInput);
        InputBuffer subtitleInputBuffer = (InputBuffer)inputBuffer;
        // Inputs for which g(Integer.MIN_VALUE) is true skip the queue and return to the pool
        // after h(). All others are stamped and queued.
        if (subtitleInputBuffer.g(Integer.MIN_VALUE)) {
            subtitleInputBuffer.h();
            this.availableInputs.add(subtitleInputBuffer);
        } else {
            // Post-increment means the first queued input after construction or flush gets
            // sequence 0.
            subtitleInputBuffer.sequence = this.nextSequence++;
            this.queuedInputs.add(subtitleInputBuffer);
        }

        // Clearing the outstanding input allows the next dequeueInputBuffer.
        this.currentInput = null;
    }

    @Override
    public void flush() {
        // Resets the clock and sequence counter, then returns queued inputs and any outstanding
        // input to the pool. Output buffers already handed out are left with their holders.
        this.nextSequence = 0L;
        this.nowUs = 0L;

        while(!this.queuedInputs.isEmpty()) {
            InputBuffer queuedInput = this.queuedInputs.poll();
            int sdkInt = RuntimeInfo.sdkInt;
            queuedInput.h();
            this.availableInputs.add(queuedInput);
        }

        if (this.currentInput != null) {
            this.currentInput.h();
            this.availableInputs.add(this.currentInput);
            this.currentInput = null;
        }

    }

    @Override
    public void release() {
    }

    @Override
    public TextOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        // With no free output buffer, no input is consumed, so queued inputs wait for a later
        // call.
        if (this.availableOutputs.isEmpty()) {
            return null;
        } else {
            while(!this.queuedInputs.isEmpty()) {
                InputBuffer nextInput = (InputBuffer)this.queuedInputs.peek();
                int sdkInt = RuntimeInfo.sdkInt;
                // The loop stops at the first head whose g is past nowUs, leaving it and
                // everything behind it queued.
                if (nextInput.g > this.nowUs) {
                    break;
                }

                InputBuffer queuedInput = (InputBuffer)this.queuedInputs.poll();
                // An input with g(4) true yields an output marked f(4) without calling decode.
                if (queuedInput.g(4)) {
                    TextOutputBuffer outputBuffer = (TextOutputBuffer)this.availableOutputs.pollFirst();
                    outputBuffer.f(4);
                    queuedInput.h();
                    this.availableInputs.add(queuedInput);
                    return outputBuffer;
                }

                // A due input is decoded and then recycled whether or not it produced a subtitle.
                // An input that produces nothing lets the loop continue, so one call can consume
                // several inputs.
                this.decode(queuedInput);
                if (this.hasPendingSubtitle()) {
                    Subtitle subtitle = this.createSubtitle();
                    TextOutputBuffer outputBuffer = (TextOutputBuffer)this.availableOutputs.pollFirst();
                    // The output receives the input's g, the new subtitle and Long.MAX_VALUE.
                    outputBuffer.i(queuedInput.g, subtitle, Long.MAX_VALUE);
                    queuedInput.h();
                    this.availableInputs.add(queuedInput);
                    return outputBuffer;
                }

                queuedInput.h();
                this.availableInputs.add(queuedInput);
            }

            // Returns null when no due input produced an output.
            return null;
        }
    }

    public static final class OutputBuffer extends TextOutputBuffer {
        public DecoderHandle owner;

        // Resets the buffer and hands it back to the owning decoder's pool.
        @Override
        public final void h() {
            DecoderHandle owner = this.owner;
            SubtitleDecoder decoder = (SubtitleDecoder) owner.decoder;
            // The owner must be set, as the constructor of SubtitleDecoder does, or this throws
            // NullPointerException.
            b = 0;
            d = null;
            decoder.availableOutputs.add(this);
        }
    }

    public static final class InputBuffer extends TextInputBuffer implements Comparable {
        public long sequence;

        @Override
        public final int compareTo(Object o) {
            InputBuffer other = (InputBuffer) o;
            if (this.g(4) != other.g(4)) {
                return this.g(4) ? 1 : -1;
            } else {
                long delta = this.g - other.g;
                if (delta == 0L) {
                    delta = this.sequence - other.sequence;
                    if (delta == 0L) {
                        return 0;
                    }
                }

                return delta > 0L ? 1 : -1;
            }
        }
    }
}
