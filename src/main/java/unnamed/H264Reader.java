/*
 * Splits an H.264 byte stream into samples for a single video track. consume passes each chunk to
 * the track output and scans it for three-byte start codes. At every NAL unit boundary it closes
 * the SPS, PPS and SEI buffers, emits the format once both parameter sets are complete, and sends
 * SEI payloads to the caption builder. It then decides whether the ended unit starts a new access
 * unit, using slice headers parsed by readSliceHeader. createTracks must run before consume, and
 * startPacket supplies the timestamp and random-access hint for the units that follow.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Parses a continuous H.264 byte stream and extracts individual frames and closed caption data. */
@Deprecated
public final class H264Reader implements ElementaryStreamReader {

  public final ClosedCaptionTrackBuilder seiReader;
  public final boolean allowNonIdrKeyframes;
  public final boolean detectAccessUnits;

  /**
   * Partial start-code match state kept between consume calls, so a prefix split across two chunks
   * is still detected; cleared on seek.
   */
  public final boolean[] prefixFlags;
  public final NalUnitTargetBuffer sps;
  public final NalUnitTargetBuffer pps;
  public final NalUnitTargetBuffer sei;
  public final SampleBuffer seiWrapper;

  /**
   * Running count of bytes consumed since the last seek, used to turn chunk offsets into absolute
   * stream positions.
   */
  public long totalBytes;
  /**
   * Set from a packet flag in startPacket and held until a keyframe is found, so a random-access
   * hint survives across packets.
   */
  public boolean randomAccessFlag;
  public String trackId;
  public TrackOutput trackOutput;
  public SampleReader sampleReader;
  /**
   * Becomes true once a format built from the first complete SPS/PPS pair has been sent; after
   * that, parameter sets are only tracked when access units are detected.
   */
  public boolean hasOutputFormat;
  /**
   * Timestamp of the latest packet, or the unset sentinel; each NAL unit takes this value as its
   * time when it starts.
   */
  public long pesTimeUs;

  /**
   * @param seiReader A {@link ClosedCaptionTrackBuilder} to which H.264 SEI messages will be sent.
   * @param allowNonIdrKeyframes Whether to treat samples consisting of non-IDR I slices as
   *     synchronization samples (key-frames).
   * @param detectAccessUnits Whether to split the input stream into access units (samples) based on
   *     slice headers.
   */
  public H264Reader(
      ClosedCaptionTrackBuilder seiReader, boolean allowNonIdrKeyframes, boolean detectAccessUnits) {
    this.seiReader = seiReader;
    this.allowNonIdrKeyframes = allowNonIdrKeyframes;
    this.detectAccessUnits = detectAccessUnits;
    prefixFlags = new boolean[3];
    // Each buffer is built with the NAL unit type it collects: 7 for SPS, 8 for PPS and 6 for SEI,
    // as defined by H.264.
    sps = new NalUnitTargetBuffer(7);
    pps = new NalUnitTargetBuffer(8);
    sei = new NalUnitTargetBuffer(6);
    // Unset time.
    pesTimeUs = -9223372036854775807L;
    seiWrapper = new SampleBuffer();
  }

  @Override
  public void seek() {
    // Clears position, timing and partial NAL state, but keeps the track output, hasOutputFormat
    // and the parsed SPS/PPS tables, so slices after a seek can still be parsed with parameter
    // sets seen earlier.
    totalBytes = 0;
    randomAccessFlag = false;
    pesTimeUs = -9223372036854775807L;
    NalUnitUtil.clearPrefixFlags(prefixFlags);
    sps.reset();
    pps.reset();
    sei.reset();
    if (sampleReader != null) {
      sampleReader.nalInProgress = false;
      sampleReader.hasOutputStarted = false;
      SampleReader.SliceHeader currentSlice = sampleReader.currentSlice;
      currentSlice.hasHeader = false;
      currentSlice.isFilled = false;
    }
  }

  @Override
  public void createTracks(MediaFormatHolder extractorOutput, PayloadReader.TrackIdGenerator idGenerator) {
    // Registers the track and keeps its id. This must happen before consume, which asserts that a
    // track output exists. The caption builder creates its own tracks from the same generator.
    idGenerator.generateNewId();
    idGenerator.checkInitialized();
    trackId = idGenerator.formatId;
    idGenerator.checkInitialized();
    trackOutput = extractorOutput.track(idGenerator.trackId, 2);

    sampleReader = new SampleReader(trackOutput, allowNonIdrKeyframes, detectAccessUnits);
    seiReader.createTracks(extractorOutput, idGenerator);
  }

  @Override
  public void startPacket(int type, long pesTimeUs) {
    // An unset time leaves the previous time in place. The 2 bit of type is OR-ed in, so the hint
    // accumulates until consume clears it on a keyframe.
    this.pesTimeUs = pesTimeUs != -9223372036854775807L ? pesTimeUs : this.pesTimeUs;
    randomAccessFlag |= (type & 2) != 0;
  }

  @Override
  public void finishPacket() {
    // Do nothing.
  }

  @Override
  public void consume(SampleBuffer sample) {
    Assertions.checkNotNull(trackOutput); // Asserts track has been created.
    int sdkInt = SystemInfo.SDK_INT;
    int offset = sample.position;
    int limit = sample.limit;
    byte[] data = sample.data;

    // Append the data to the buffer.
    totalBytes += sample.bytesLeft();
    // Every byte goes to the track output at once; sample boundaries are assigned later through
    // sampleMetadata, which is why sizes come from absolute positions.
    trackOutput.sampleData(sample.bytesLeft(), sample);

    // Scan the appended data, processing NAL units as they are encountered:
    while (true) {
      // Gives the offset of the next start code, or limit when the rest of the chunk has none. The
      // offset can fall before offset when the prefix began in the previous chunk.
      int nalUnitOffset = NalUnitUtil.findNalUnit(data, offset, limit, prefixFlags);
      if (nalUnitOffset == limit) {
        // No further boundary: the tail goes to the NAL buffers and the slice parser, which
        // continue on the next call.
        readSliceHeader(offset, data, limit);
        return;
      }

      // We've seen the start of a NAL unit of the following type.
      int nalUnitType = data[nalUnitOffset + 3] & 0x1F;

      // This is the number of bytes from the current offset to the start of the next NAL unit.
      // It may be negative if the NAL unit started in the previous data passed to the method.
      int lengthToNalUnit = nalUnitOffset - offset;
      // Bytes before the start code belong to the unit being ended, so they are appended before
      // that unit is closed.
      if (lengthToNalUnit > 0) {
        readSliceHeader(offset, data, nalUnitOffset);
      }

      // Example: a 200-byte chunk that brings totalBytes to 1000, with a start code at offset 150,
      // leaves 50 bytes past it and gives an absolute start of 950.
      int bytesWrittenPastPosition = limit - nalUnitOffset;
      // Indicate the end of the previous NAL unit. If the length to the start of the next unit
      // is negative then we wrote too many bytes to the NAL buffers. Discard the excess bytes
      // when notifying that the unit has ended.
      long absolutePosition = totalBytes - bytesWrittenPastPosition;
      // A start code found at offset-2 gives lengthToNalUnit -2, so the two prefix bytes already
      // appended to the buffers are dropped.
      int discardPadding = lengthToNalUnit < 0 ? -lengthToNalUnit : 0;
      long pesTimeUs = this.pesTimeUs;
      // Parameter sets are parsed only until the format is out. With access unit detection they
      // are parsed for good, because slice headers need every SPS and PPS.
      if (!hasOutputFormat || sampleReader.detectAccessUnits) {
        sps.endNalUnit(discardPadding);
        pps.endNalUnit(discardPadding);
        if (!hasOutputFormat) {
          // The format is built only when both buffers hold a complete unit. Reading the PPS gives
          // the pic and seq parameter set ids, then one skipped bit, then the bottom-field flag.
          if (sps.isCompleted && pps.isCompleted) {
            List<byte[]> initializationData = new ArrayList<>();
            initializationData.add(Arrays.copyOf(sps.nalData, sps.nalLength));
            initializationData.add(Arrays.copyOf(pps.nalData, pps.nalLength));
            NalUnitUtil.SpsData spsData =
                NalUnitUtil.parseSpsNalUnit(3, sps.nalData, sps.nalLength);
            ParsableBitArray ppsReader = new ParsableBitArray(pps.nalData, 4, pps.nalLength);
            int picParameterSetId = ppsReader.readUnsignedExpGolombCodedInt();
            int seqParameterSetId = ppsReader.readUnsignedExpGolombCodedInt();
            ppsReader.skipBit();
            boolean bottomFieldPicOrderInFramePresentFlag = ppsReader.readBit();
            NalUnitUtil.PpsData ppsData =
                new NalUnitUtil.PpsData(
                    picParameterSetId, seqParameterSetId, bottomFieldPicOrderInFramePresentFlag);
            String codecs =
                CodecSpecificDataUtil.buildAvcCodecString(
                    spsData.profileIdc, spsData.constraintsFlagsAndReservedZero2Bits, spsData.levelIdc);
            TrackOutput output = trackOutput;
            com.google.android.exoplayer2.l.a builder = new com.google.android.exoplayer2.l.a();
            builder.a = trackId;
            builder.k = "video/avc";
            builder.h = codecs;
            builder.p = spsData.width;
            builder.q = spsData.height;
            builder.t = spsData.pixelWidthHeightRatio;
            builder.m = initializationData;
            SampleFormats.setFormat(builder, output);
            hasOutputFormat = true;
            // Stores the parsed sets by id so readSliceHeader can find each slice's PPS and,
            // through it, the SPS.
            sampleReader.spsArray.append(spsData.seqParameterSetId, spsData);
            sampleReader.ppsArray.append(picParameterSetId, ppsData);
            sps.reset();
            pps.reset();
          }
        } else if (sps.isCompleted) {
          // Later sets are appended by id, which replaces any entry with the same id. SPS is
          // checked before PPS in this else-if chain.
          NalUnitUtil.SpsData spsData = NalUnitUtil.parseSpsNalUnit(3, sps.nalData, sps.nalLength);
          sampleReader.spsArray.append(spsData.seqParameterSetId, spsData);
          sps.reset();
        } else if (pps.isCompleted) {
          ParsableBitArray ppsReader = new ParsableBitArray(pps.nalData, 4, pps.nalLength);
          int picParameterSetId = ppsReader.readUnsignedExpGolombCodedInt();
          int seqParameterSetId = ppsReader.readUnsignedExpGolombCodedInt();
          ppsReader.skipBit();
          boolean bottomFieldPicOrderInFramePresentFlag = ppsReader.readBit();
          NalUnitUtil.PpsData ppsData =
              new NalUnitUtil.PpsData(
                  picParameterSetId, seqParameterSetId, bottomFieldPicOrderInFramePresentFlag);
          sampleReader.ppsArray.append(picParameterSetId, ppsData);
          pps.reset();
        }
      }

      // A completed SEI unit is unescaped in place, and the returned length bounds the wrapper. It
      // is parsed with the packet time captured at the top of this iteration.
      if (sei.endNalUnit(discardPadding)) {
        int unescapedLength = NalUnitUtil.unescapeStream(sei.nalLength, sei.nalData);
        seiWrapper.reset(unescapedLength, sei.nalData);
        seiWrapper.setPosition(4); // NAL prefix and nal unit type.
        SeiMessageUtil.consume(pesTimeUs, seiWrapper, seiReader.decoders);
      }

      // Local copies of reader state; randomAccessFlag can be overridden below without changing
      // the field.
      SampleReader sampleReader = this.sampleReader;
      boolean hasOutputFormat = this.hasOutputFormat;
      boolean randomAccessFlag = this.randomAccessFlag;

      // If the NAL unit that just ended starts a new access unit, output the previous sample.
      endNalUnit:
      {
        // An access unit delimiter (type 9) always starts a new sample. Otherwise nothing is split
        // without access unit detection, and a slice whose header is not fully parsed never
        // triggers a split.
        if (sampleReader.nalType != 9) {
          if (!sampleReader.detectAccessUnits) {
            break endNalUnit;
          }
          SampleReader.SliceHeader currentSlice = sampleReader.currentSlice;
          SampleReader.SliceHeader previousSlice = sampleReader.previousSlice;
          if (!currentSlice.isFilled) {
            break endNalUnit;
          }
          // When the previous slice is not filled, the current slice counts as a new picture.
          // Otherwise these checks follow H.264's first-slice-of-a-picture rules: any difference
          // in frame number, PPS, field flags, reference idc zero-ness, picture order fields or
          // IDR id starts a new sample.
          if (previousSlice.isFilled) {
            NalUnitUtil.SpsData spsData = currentSlice.sps;
            Assertions.checkNotNull(spsData);
            NalUnitUtil.SpsData previousSpsData = previousSlice.sps;
            Assertions.checkNotNull(previousSpsData);
            if (currentSlice.frameNum == previousSlice.frameNum
                && currentSlice.ppsId == previousSlice.ppsId
                && currentSlice.fieldPicFlag == previousSlice.fieldPicFlag
                && (!currentSlice.hasDeltaPocBottom
                    || !previousSlice.hasDeltaPocBottom
                    || currentSlice.bottomFieldFlag == previousSlice.bottomFieldFlag)) {
              int nalRefIdc = currentSlice.nalRefIdc;
              int previousNalRefIdc = previousSlice.nalRefIdc;
              // nal_ref_idc values differ only when exactly one of them is zero; for example 1 and
              // 3 match, but 0 and 2 do not.
              if (nalRefIdc == previousNalRefIdc || nalRefIdc != 0 && previousNalRefIdc != 0) {
                int previousPicOrderCountType = previousSpsData.picOrderCountType;
                int picOrderCountType = spsData.picOrderCountType;
                // POC lsb and bottom delta are compared only when both SPS use order type 0; the
                // two delta counts only when both use type 1.
                if ((picOrderCountType != 0
                        || previousPicOrderCountType != 0
                        || currentSlice.picOrderCntLsb == previousSlice.picOrderCntLsb
                            && currentSlice.deltaPicOrderCntBottom == previousSlice.deltaPicOrderCntBottom)
                    && (picOrderCountType != 1
                        || previousPicOrderCountType != 1
                        || currentSlice.deltaPicOrderCnt0 == previousSlice.deltaPicOrderCnt0
                            && currentSlice.deltaPicOrderCnt1 == previousSlice.deltaPicOrderCnt1)) {
                  boolean idrPicFlag = currentSlice.idrPicFlag;
                  // Both slices must be IDR or both non-IDR, and two IDR slices must share
                  // idr_pic_id.
                  if (idrPicFlag == previousSlice.idrPicFlag
                      && (!idrPicFlag || currentSlice.idrPicId == previousSlice.idrPicId)) {
                    // The slice belongs to the same picture as the previous one.
                    break endNalUnit;
                  }
                }
              }
            }
          }
        }
        // The first boundary only marks where output starts, so bytes before it form no sample. A
        // pending sample with an unset timestamp is skipped.
        if (hasOutputFormat && sampleReader.hasOutputStarted) {
          long nalPosition = sampleReader.nalPosition;
          // Counts the bytes already written after this sample's end: the just-ended unit plus the
          // bytes past the new start code. Example: previousNalPosition 500, nalPosition 900,
          // absolutePosition 950 and 50 bytes past give size 400 and 100 trailing bytes.
          int nalUnitLength = bytesWrittenPastPosition + (int) (absolutePosition - nalPosition);
          long sampleTimeUs = sampleReader.previousPesTimeUs;
          if (sampleTimeUs != -9223372036854775807L) {
            // 1 marks a key frame.
            int flags = sampleReader.isKeyframe ? 1 : 0;
            int size = (int) (nalPosition - sampleReader.previousNalPosition);
            sampleReader.output.sampleMetadata(sampleTimeUs, flags, size, nalUnitLength, null);
          }
        }
        // The ended unit now begins the pending sample, taking its position and time; its keyframe
        // status is worked out below.
        sampleReader.previousNalPosition = sampleReader.nalPosition;
        sampleReader.previousPesTimeUs = sampleReader.pesTimeUs;
        sampleReader.isKeyframe = false;
        sampleReader.hasOutputStarted = true;
      }

      // With non-IDR keyframes allowed, I slices are treated as random access points.
      if (sampleReader.allowNonIdrKeyframes) {
        SampleReader.SliceHeader currentSlice = sampleReader.currentSlice;
        if (currentSlice.hasHeader) {
          int sliceType = currentSlice.sliceType;
          randomAccessFlag = sliceType == 7 || sliceType == 2;
        } else {
          randomAccessFlag = false;
        }
      }
      int nalType = sampleReader.nalType;
      // The sample is a keyframe if the ended unit was an IDR slice (type 5), or a non-IDR slice
      // (type 1) while random access is indicated. OR-ing keeps this true for the rest of the
      // sample.
      sampleReader.isKeyframe |= nalType == 5 || randomAccessFlag && nalType == 1;
      // Clearing the hint on a keyframe stops it from marking later samples.
      if (sampleReader.isKeyframe) {
        this.randomAccessFlag = false;
      }

      // Indicate the start of the next NAL unit.
      if (!hasOutputFormat || sampleReader.detectAccessUnits) {
        // The SPS and PPS buffers are skipped under the same condition used when units were ended,
        // so their start and end calls stay paired.
        sps.startNalUnit(nalUnitType);
        pps.startNalUnit(nalUnitType);
      }
      sei.startNalUnit(nalUnitType);
      sampleReader.nalType = nalUnitType;
      sampleReader.pesTimeUs = pesTimeUs;
      // The new unit starts at absolutePosition and takes the current packet time.
      sampleReader.nalPosition = absolutePosition;
      // Slice units of type 1, 2 or 5 (only type 1 when non-IDR keyframes are allowed without
      // detection) get a header parse. The two header objects swap, so the current becomes
      // previous and the old previous is cleared and reused without allocation.
      if (sampleReader.allowNonIdrKeyframes && nalUnitType == 1
          || (sampleReader.detectAccessUnits
          && (nalUnitType == 5 || nalUnitType == 1 || nalUnitType == 2))) {
        SampleReader.SliceHeader newSlice = sampleReader.previousSlice;
        sampleReader.previousSlice = sampleReader.currentSlice;
        sampleReader.currentSlice = newSlice;
        newSlice.hasHeader = false;
        newSlice.isFilled = false;

        // Header bytes are collected afresh by readSliceHeader until parsing finishes.
        sampleReader.bufferLength = 0;
        sampleReader.nalInProgress = true;
      }

      // Continue scanning the data.
      offset = nalUnitOffset + 3;
    }
  }

  /**
   * Feeds the bytes from offset to limit, all part of the unit in progress, to the parameter-set
   * and SEI buffers, and to nalBuffer while a slice header is pending. The collected header is
   * re-parsed from its first byte on every call. Any field not yet fully available makes it return
   * with nalInProgress still true, so the next call retries with more bytes.
   */
  public void readSliceHeader(int offset, byte[] data, int limit) {
    if (!hasOutputFormat || sampleReader.detectAccessUnits) {
      sps.append(offset, data, limit);
      pps.append(offset, data, limit);
    }
    sei.append(offset, data, limit);
    SampleReader sampleReader = this.sampleReader;
    if (sampleReader.nalInProgress) {
      int readLength = limit - offset;
      byte[] nalBuffer = sampleReader.nalBuffer;
      int requiredLength = sampleReader.bufferLength + readLength;

      // The buffer grows to twice the needed size; for example 128 bytes holding 100, with 60 more
      // to add, becomes 320.
      if (nalBuffer.length < requiredLength) {
        sampleReader.nalBuffer = Arrays.copyOf(nalBuffer, 2 * requiredLength);
      }
      System.arraycopy(data, offset, sampleReader.nalBuffer, sampleReader.bufferLength, readLength);
      sampleReader.bufferLength += readLength;
      nalBuffer = sampleReader.nalBuffer;

      ParsableBitArray bitArray = sampleReader.bitReader;

      // The reader starts at the first collected byte, which is the NAL header byte, because
      // scanning resumes just past each three-byte start code.
      bitArray.data = nalBuffer;
      bitArray.byteOffset = 0;
      bitArray.limit = sampleReader.bufferLength;
      bitArray.bitOffset = 0;
      bitArray.reset();

      if (!bitArray.canReadBits(8)) {
        return;
      }
      // Skip forbidden_zero_bit.
      bitArray.skipBit();
      int nalRefIdc = bitArray.readBits(2);

      // Skip nal_unit_type.
      bitArray.skipBits(5);
      // Read the exp-golomb encoded first_mb_in_slice.
      if (!bitArray.canReadUnsignedExpGolombCodedInt()) {
        return;
      }
      bitArray.readUnsignedExpGolombCodedInt();
      if (!bitArray.canReadUnsignedExpGolombCodedInt()) {
        return;
      }
      // Now read the slice type.
      int sliceType = bitArray.readUnsignedExpGolombCodedInt();
      // Without access unit detection only slice_type is needed, for the keyframe check, so the
      // header is marked as present but not filled.
      if (!sampleReader.detectAccessUnits) {
        sampleReader.nalInProgress = false;
        SampleReader.SliceHeader currentSlice = sampleReader.currentSlice;
        currentSlice.sliceType = sliceType;
        currentSlice.hasHeader = true;
        return;
      }

      if (!bitArray.canReadUnsignedExpGolombCodedInt()) {
        return;
      }

      final int ppsId = bitArray.readUnsignedExpGolombCodedInt();
      SparseArray<NalUnitUtil.PpsData> ppsArray = sampleReader.ppsArray;
      // A slice that refers to a PPS not yet seen cannot be parsed. Buffering stops and the slice
      // stays unfilled, so it never triggers a split.
      if (ppsArray.indexOfKey(ppsId) < 0) {
        // Unknown PPS id: ignore this slice header.
        sampleReader.nalInProgress = false;
        return;
      }
      NalUnitUtil.PpsData ppsData = ppsArray.get(ppsId);
      // The SPS is found through the id stored in the PPS.
      NalUnitUtil.SpsData spsData = sampleReader.spsArray.get(ppsData.seqParameterSetId);
      if (spsData.separateColorPlaneFlag) {
        if (!bitArray.canReadBits(2)) {
          return;
        }
        // colour_plane_id takes two bits when colour planes are coded separately.
        bitArray.skipBits(2);
      }
      // frame_num is a fixed-width field of frameNumLength bits taken from the SPS.
      if (!bitArray.canReadBits(spsData.frameNumLength)) {
        return;
      }
      final int expGolombPicId = bitArray.readBits(spsData.frameNumLength);
      boolean fieldPicFlag = false;
      boolean bottomFieldFlag = false;
      boolean hasDeltaPocBottom = false;
      // field_pic_flag is present only when the SPS allows field coding, and bottom_field_flag
      // only for field pictures.
      if (!spsData.frameMbsOnlyFlag) {
        if (!bitArray.canReadBits(1)) {
          return;
        }
        fieldPicFlag = bitArray.readBit();
        if (fieldPicFlag) {
          if (!bitArray.canReadBits(1)) {
            return;
          }
          bottomFieldFlag = bitArray.readBit();
          hasDeltaPocBottom = true;
        }
      }
      // IDR status comes from the NAL type that started this unit (type 5).
      final boolean idrPicFlag = sampleReader.nalType == 5;
      int idrPicId = 0;

      if (idrPicFlag) {
        if (!bitArray.canReadUnsignedExpGolombCodedInt()) {
          return;
        }
        idrPicId = bitArray.readUnsignedExpGolombCodedInt();
      }

      int deltaPicOrderCntBottom = 0;
      int picOrderCntLsb = 0;
      int deltaPicOrderCnt0 = 0;
      int deltaPicOrderCnt1 = 0;
      final boolean deltaPicOrderPresentFlag = ppsData.bottomFieldPicOrderInFramePresentFlag;
      final int picOrderCountType = spsData.picOrderCountType;
      // Order type 0 carries the POC lsb, plus a bottom delta for frame pictures when the PPS flag
      // is set. Type 1 carries up to two deltas unless the SPS marks them as always zero. Other
      // types carry none, so these fields stay zero.
      if (picOrderCountType == 0) {
        if (!bitArray.canReadBits(spsData.picOrderCntLsbLength)) {
          return;
        }
        picOrderCntLsb = bitArray.readBits(spsData.picOrderCntLsbLength);
        if (deltaPicOrderPresentFlag && !fieldPicFlag) {
          if (!bitArray.canReadUnsignedExpGolombCodedInt()) {
            return;
          }
          deltaPicOrderCntBottom = bitArray.readSignedExpGolombCodedInt();
        }
      } else if (picOrderCountType == 1 && !spsData.deltaPicOrderAlwaysZeroFlag) {
        if (!bitArray.canReadUnsignedExpGolombCodedInt()) {
          return;
        }
        deltaPicOrderCnt0 = bitArray.readSignedExpGolombCodedInt();
        if (deltaPicOrderPresentFlag && !fieldPicFlag) {
          if (!bitArray.canReadUnsignedExpGolombCodedInt()) {
            return;
          }
          deltaPicOrderCnt1 = bitArray.readSignedExpGolombCodedInt();
        }
      }

      SampleReader.SliceHeader currentSlice = sampleReader.currentSlice;
      currentSlice.sps = spsData;
      currentSlice.nalRefIdc = nalRefIdc;
      currentSlice.sliceType = sliceType;
      currentSlice.frameNum = expGolombPicId;
      currentSlice.ppsId = ppsId;
      currentSlice.fieldPicFlag = fieldPicFlag;
      currentSlice.hasDeltaPocBottom = hasDeltaPocBottom;
      currentSlice.bottomFieldFlag = bottomFieldFlag;
      currentSlice.idrPicFlag = idrPicFlag;
      currentSlice.idrPicId = idrPicId;
      currentSlice.picOrderCntLsb = picOrderCntLsb;
      currentSlice.deltaPicOrderCntBottom = deltaPicOrderCntBottom;
      currentSlice.deltaPicOrderCnt0 = deltaPicOrderCnt0;
      currentSlice.deltaPicOrderCnt1 = deltaPicOrderCnt1;

      // isFilled enables the boundary comparison in consume; hasHeader enables the slice-type
      // keyframe check.
      currentSlice.isFilled = true;
      currentSlice.hasHeader = true;

      // Stops buffering, since the rest of the slice is not needed.
      sampleReader.nalInProgress = false;
    }
  }

  /** State used to split NAL units into samples written to a {@link TrackOutput}. */
  public static final class SampleReader {

    public final boolean allowNonIdrKeyframes;
    public final boolean detectAccessUnits;

    /**
     * Parameter sets by id: consume fills them and readSliceHeader reads them.
     */
    public final SparseArray<NalUnitUtil.SpsData> spsArray;
    public final SparseArray<NalUnitUtil.PpsData> ppsArray;

    /* Slice headers used to check if a new slice constitutes a new access unit. */
    public SliceHeader previousSlice;
    /**
     * Header parsed for the current slice; swapped with previousSlice at each new slice, so only
     * two objects are ever used.
     */
    public SliceHeader currentSlice;
    /**
     * Collects the start of the current slice unit until its header can be parsed; grows on
     * demand.
     */
    public byte[] nalBuffer;

    public final TrackOutput output;

    /**
     * Type, packet time and absolute start position of the NAL unit now being read.
     */
    public int nalType;
    public long pesTimeUs;
    public long nalPosition;
    /**
     * Whether the pending sample contains a keyframe unit.
     */
    public boolean isKeyframe;
    /**
     * Time and start position of the pending sample, emitted at the next access unit boundary.
     */
    public long previousPesTimeUs;
    public long previousNalPosition;
    /**
     * False until the first boundary, so no sample is emitted for bytes before it.
     */
    public boolean hasOutputStarted;
    /**
     * True while slice header bytes are still being collected.
     */
    public boolean nalInProgress;
    public int bufferLength;

    public final ParsableBitArray bitReader;

    public SampleReader(
        TrackOutput output, boolean allowNonIdrKeyframes, boolean detectAccessUnits) {
      this.output = output;
      this.allowNonIdrKeyframes = allowNonIdrKeyframes;
      this.detectAccessUnits = detectAccessUnits;
      spsArray = new SparseArray<>();
      ppsArray = new SparseArray<>();
      previousSlice = new SliceHeader();
      currentSlice = new SliceHeader();
      nalBuffer = new byte[128];
      bitReader = new ParsableBitArray(nalBuffer, 0, 0);
      nalInProgress = false;
      hasOutputStarted = false;
      SliceHeader currentSlice = this.currentSlice;
      currentSlice.hasHeader = false;
      currentSlice.isFilled = false;
    }

    /** Parsed slice header fields. */
    public static final class SliceHeader {
      /**
       * True when every field needed for the boundary comparison was parsed.
       */
      public boolean isFilled;
      /**
       * True when at least slice_type was parsed.
       */
      public boolean hasHeader;
      public NalUnitUtil.SpsData sps;
      public int nalRefIdc;
      public int sliceType;
      public int frameNum;
      public int ppsId;
      public boolean fieldPicFlag;
      public boolean bottomFieldFlag;
      public boolean hasDeltaPocBottom;
      public boolean idrPicFlag;
      public int idrPicId;
      public int picOrderCntLsb;
      public int deltaPicOrderCntBottom;
      public int deltaPicOrderCnt0;
      public int deltaPicOrderCnt1;
    }
  }
}
