/*
 * Detects and feeds a stream of frames. sniff skips leading ID3 tags and then checks for a run of
 * valid-looking frame headers. read passes raw 2048-byte chunks to id3Reader after first
 * publishing a non-seekable seek map. init must run before read, which checks output. seek clears
 * started so the next chunk is preceded by the new start time.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public final class AudioStreamExtractor implements Extractor {
    public ExtractorOutput output;
    public boolean seekMapSent;
    public boolean started;
    public long timeUs;
    public final AudioStreamReader id3Reader = new AudioStreamReader(true, null);
    public final ParsableByteArray readBuffer = new ParsableByteArray(2048);
    public long firstFramePosition = -1;
    public final ParsableByteArray headerBuffer = new ParsableByteArray(10);
    /**
     * Built over headerBuffer's own array, so bytes peeked into headerBuffer in sniff are what
     * bitArray parses.
     */
    public final ParsableBitArray bitArray = new ParsableBitArray(headerBuffer.a.length, headerBuffer.a);

    @Override
    public final void init(ExtractorOutput output) {
        this.output = output;
        ElementaryStreams.TrackIdSource config = new ElementaryStreams.TrackIdSource(0, 1);
        this.id3Reader.f(output, config);
        output.a();
    }

    @Override
    public final int read(ExtractorInput input, SeekPosition seekPosition) throws IOException {
        Checks.h(this.output);
        long writePosition = ((DefaultExtractorInput) input).c;
        ParsableByteArray readBuffer = this.readBuffer;
        int read = ((DefaultExtractorInput) input).read(readBuffer.a, 0, 2048);
        boolean endOfInput = read == -1;
        // Sent once, before the end check, so even an empty input gets a seek map.
        if (!this.seekMapSent) {
            this.output.l(new SeekMapping.NonSeekable(-9223372036854775807L));
            this.seekMapSent = true;
        }
        if (endOfInput) {
            return -1;
        }
        readBuffer.G(0);
        readBuffer.F(read);
        AudioStreamReader id3Reader = this.id3Reader;
        // id3Reader.e gets timeUs only on the first chunk after construction or after the last
        // seek.
        if (!this.started) {
            id3Reader.e(4, this.timeUs);
            this.started = true;
        }
        id3Reader.a(readBuffer);
        // 0 asks for more calls; -1 above means input is exhausted.
        return 0;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.started = false;
        AudioStreamReader id3Reader = this.id3Reader;
        id3Reader.c();
        this.timeUs = timeUs;
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        DefaultExtractorInput defaultExtractorInput = (DefaultExtractorInput) input;
        int i = 0;
        // Skip leading ID3 tags (0x494433 is "ID3" read as a 24-bit value).
        while (true) {
            ParsableByteArray headerBuffer = this.headerBuffer;
            defaultExtractorInput.h(headerBuffer.a, 0, 10, false);
            headerBuffer.G(0);
            if (headerBuffer.x() != 4801587) {
                break;
            }
            headerBuffer.H(3);
            int tagSize = headerBuffer.u();
            // Each tag adds its size plus the 10 header bytes peeked; one tag of size 100 gives i
            // = 110.
            i += tagSize + 10;
            defaultExtractorInput.g(tagSize, false);
        }
        defaultExtractorInput.f = 0;
        defaultExtractorInput.g(i, false);
        // Only the first sniff records where frames start.
        if (this.firstFramePosition == -1) {
            this.firstFramePosition = i;
        }
        int i2 = i;
        int i3 = 0;
        int i4 = 0;
        while (true) {
            ParsableByteArray headerBuffer2 = this.headerBuffer;
            defaultExtractorInput.h(headerBuffer2.a, 0, 2, false);
            headerBuffer2.G(0);
            // The masked value must have its top twelve bits set and bits 1 and 2 clear; bits 0
            // and 3 are ignored.
            if ((headerBuffer2.A() & 65526) == 65520) {
                i3++;
                // Needs at least four matching headers in a row whose frame sizes sum above 188
                // before accepting.
                if (i3 >= 4 && i4 > 188) {
                    return true;
                }
                defaultExtractorInput.h(headerBuffer2.a, 0, 4, false);
                ParsableBitArray bitArray = this.bitArray;
                bitArray.l(14);
                int frameSize = bitArray.g(13);
                // A frame size of 6 or less cannot cover the 2 + 4 header bytes already peeked, so
                // the search restarts one byte later with both counters cleared.
                if (frameSize <= 6) {
                    i2++;
                    defaultExtractorInput.f = 0;
                    defaultExtractorInput.g(i2, false);
                    i3 = 0;
                    i4 = 0;
                } else {
                    // The 6 header bytes have already been peeked, so only the rest of the frame
                    // is passed over.
                    defaultExtractorInput.g(frameSize - 6, false);
                    i4 += frameSize;
                }
            } else {
                i2++;
                defaultExtractorInput.f = 0;
                defaultExtractorInput.g(i2, false);
                i3 = 0;
                i4 = 0;
            }
            // Gives up once the start has moved 8192 bytes past the end of the tags, e.g. i = 110
            // stops at i2 = 8302.
            if (i2 - i >= 8192) {
                return false;
            }
        }
    }
}
