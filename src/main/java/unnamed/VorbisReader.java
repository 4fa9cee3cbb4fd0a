/*
 * Packet reader that turns a stream's header packets into a SetupHeader, builds a seeker once the
 * type-3 header arrives, and returns block sizes for frame packets. readHeaders returns true while
 * headers are still being read. It returns false at the first packet whose first byte is 0xFF, and
 * hands the seeker, with its length set, to the output at that point. reset(true) clears the setup
 * and the seeker, so the next packet is treated as the first header again.
 */
package unnamed;

import java.util.Arrays;

@Deprecated
public final class VorbisReader extends PacketReader {

    public SetupHeader setup;
    public VorbisReader.VorbisSeeker seeker;

    public static final class VorbisSeeker implements PageSeeker {
        public SetupHeader.CommentHeader comment;
        public SetupHeader setup;
        public long length;
        public long position;

        /**
         * Returns -1 when no seek is pending. Otherwise it consumes the pending position and
         * returns -(position + 2), so 1000 gives -1002, a value distinct from -1.
         */
        @Override
        public final long read(DefaultExtractorInput input) {
            long pending = this.position;
            if (pending < 0) {
                return -1L;
            }
            this.position = -1L;
            return -(pending + 2);
        }

        @Override
        public final SeekPoints createSeekMap() {
            // length must already have been set by readHeaders, or checkState throws.
            Checks.checkState(length != -1L);
            return new HeaderSeekMap(this.setup, this.length);
        }

        @Override
        public final void startSeek(long pos) {
            SetupHeader.CommentHeader modeInfo = this.comment;
            // The pending position becomes the table offset that binarySearchFloor finds for pos.
            this.position = modeInfo.offsets[ThreadUtil.binarySearchFloor(modeInfo.offsets, pos, true)];
        }


    }

    @Override
    public final long preparePayload(SampleBuffer buffer) {
        byte[] data = buffer.data;
        byte firstByte = data[0];
        // Only packets starting with 0xFF (signed -1) are frames; all others give -1.
        if (firstByte != -1) {
            return -1L;
        }
        // The top four bits of the third byte pick the block-size code, so 0x60 gives 6. Codes 6
        // and 7 skip 4 bytes and a variable-length number, leaving readBlockSize at its extra
        // bytes.
        int blockSizeKey = (data[2] & 255) >> 4;
        if (blockSizeKey == 6 || blockSizeKey == 7) {
            buffer.skipBytes(4);
            buffer.readVarLong();
        }
        int blockSize = FrameHeaders.readBlockSize(blockSizeKey, buffer);
        // Rewinds so that later reads of this packet start from byte 0.
        buffer.setPosition(0);
        return blockSize;
    }

    @Override
    public final boolean readHeaders(SampleBuffer packet, long position, PacketReader.SetupData output) {
        byte[] data = packet.data;
        SetupHeader setup = this.setup;
        if (setup == null) {
            // The first packet builds the setup, and the format is built from bytes 9 up to the
            // packet limit.
            this.setup = new SetupHeader(17, data);
            output.format = (this.setup.buildFormat(Arrays.copyOfRange(data, 9, packet.limit), null));
            return true;
        }
        byte firstByte = data[0];
        // The low seven bits mark the header type, so both 0x03 and 0x83 match. The setup is
        // rebuilt with the same fields plus the comment header.
        if ((firstByte & 0x7f) == 3) {
            SetupHeader.CommentHeader commentHeader = CommentHeaders.read(packet);
            long sampleCount = setup.sampleCount;
            CommandTypes modes = setup.modes;
            int channels = setup.channels;
            int blockSize0 = setup.blockSize0;
            int blockSize1 = setup.blockSize1;
            int bitrateMax = setup.bitrateMax;
            int bitrateNominal = setup.bitrateNominal;
            int bitrateMin = setup.bitrateMin;
            int bitrateWindow = setup.bitrateWindow;
            this.setup = new SetupHeader(channels, blockSize0, blockSize1, bitrateMax, bitrateNominal, bitrateMin, bitrateWindow, sampleCount, commentHeader, modes);
            VorbisReader.VorbisSeeker newSeeker = new VorbisReader.VorbisSeeker();
            newSeeker.setup = this.setup;
            newSeeker.comment = commentHeader;
            // -1 marks the length as unknown and means no seek is pending.
            newSeeker.length = -1;
            newSeeker.position = -1;
            this.seeker = newSeeker;
            return true;
        }
        // Any other packet not starting with 0xFF is treated as a header, and reading continues.
        if (firstByte != -1) {
            return true;
        }
        VorbisReader.VorbisSeeker existing = this.seeker;
        if (existing != null) {
            // The position of the first frame packet becomes the seeker's length.
            existing.length = position;
            output.seeker = existing;
        }
        // The format must have been built by the first header, or this throws
        // NullPointerException.
        output.format.getClass();
        return false;
    }

    @Override
    public final void reset(boolean reset) {
        super.reset(reset);
        // reset(false) keeps the parsed headers and the seeker.
        if (reset) {
            this.setup = null;
            this.seeker = null;
        }
    }
}
