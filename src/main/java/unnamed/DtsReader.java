/*
 * Splits a byte stream into frames and writes them to a TrackOutput as samples. consume runs a
 * three-state machine that can resume mid-frame across calls: state 0 scans for one of four 32-bit
 * sync values, state 1 gathers an 18-byte header into scratch, and state 2 copies the rest of the
 * frame. The first complete header yields a Format that is published once. Every header yields a
 * frame size and duration, and each finished frame gets metadata whose timestamp then advances by
 * that duration. createTracks must run before consume, and seek restarts the sync search.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;

@Deprecated
public final class DtsReader implements StreamReader {
   public final String language;
   public final SampleBuffer scratch;
   public String trackId;
   public TrackOutput trackOutput;
   public int state;
   /**
    * Counts the bytes of the current frame taken so far, header included, so state 2 stops when
    * this equals frameSize.
    */
   public int bytesRead;
   /**
    * Rolling window of the last four bytes seen while searching; it persists between consume
    * calls, so a sync word split across buffers is still found.
    */
   public int syncWord;
   public int frameSize;
   /**
    * Timestamp for the next finished frame; the long sentinel used throughout means no time is
    * known, and frames then get no metadata.
    */
   public long sampleTimeUs;
   /**
    * Set from the first header only; later frames reuse it, including for their duration.
    */
   public Format format;
   public long frameDurationUs;

   public DtsReader(final String language) {
      this.scratch = new SampleBuffer(new byte[18]);
      this.state = 0;
      this.sampleTimeUs = -9223372036854775807L;
      this.language = language;
   }

   @Override
   public void packetFinished() {
   }

   @Override
   public void createTracks(final MediaFormatHolder trackOutput, final PayloadReader.TrackIdGenerator generator) {
      generator.generateNewId();
      generator.checkInitialized();
      this.trackId = generator.formatId;
      generator.checkInitialized();
      this.trackOutput = trackOutput.track(generator.trackId, 1);
   }

   @Override
   public void packetStarted(final int flags, final long sampleTimeUs) {
      // A sentinel leaves the running timestamp as it is, so timing keeps advancing from the
      // previous frame.
      if (sampleTimeUs != -9223372036854775807L) {
         this.sampleTimeUs = sampleTimeUs;
      }
   }

   @Override
   public void consume(final SampleBuffer source) {
      Assertions.checkStateNotNull(this.trackOutput);

      while(source.bytesLeft() > 0) {
         switch (this.state) {
            case 0:
               // Shifts in one byte per step. A match stores the four sync bytes big-endian at the
               // start of scratch and moves to header reading with bytesRead at 4. The inner break
               // only leaves this scan, and with no match every remaining byte is consumed.
               while (source.bytesLeft() > 0) {
                  this.syncWord <<= 8;
                  this.syncWord |= source.readUnsignedByte();
                  if (this.syncWord == 2147385345 || this.syncWord == -25230976 || this.syncWord == 536864768 || this.syncWord == -14745368) {
                     byte[] syncBytes = this.scratch.data;
                     syncBytes[0] = (byte)(this.syncWord >> 24 & 255);
                     syncBytes[1] = (byte)(this.syncWord >> 16 & 255);
                     syncBytes[2] = (byte)(this.syncWord >> 8 & 255);
                     syncBytes[3] = (byte)(this.syncWord & 255);
                     this.bytesRead = 4;
                     this.syncWord = 0;
                     this.state = 1;
                     break;
                  }
               }

               break;
            case 1:
               final byte[] headerScratchBytes = this.scratch.data;
               // Copies only what this buffer holds, writing into scratch at bytesRead, so a
               // header split across calls is completed later.
               int toCopy = Math.min(source.bytesLeft(), 18 - this.bytesRead);
               source.readBytes(this.bytesRead, headerScratchBytes, toCopy);
               this.bytesRead += toCopy;
               if (this.bytesRead == 18) {
                  final byte[] frameData = this.scratch.data;
                  if (this.format == null) {
                     interface Parser{
                        ParsableBitArray parse(byte[] bArr);
                     }
                     // Normalizes the header to big-endian 16-bit words before reading its fields
                     Parser parser = (bArr) -> {
                       // A first byte of 127 is parsed directly on the caller's array without
                       // copying.
                       if (bArr[0] == (byte)127) {
                          return new ParsableBitArray(bArr.length, bArr);
                       }
                       byte[] data = Arrays.copyOf(bArr, bArr.length);
                       // For first bytes -2 and -1, each byte pair is swapped on the copy, so the
                       // scratch bytes stay untouched.
                       if (data[0] == (byte)-2 || data[0] == (byte)-1) {
                          for (int idx = 0; idx < data.length - 1; idx += 2) {
                             byte temp = data[idx];
                             data[idx] = data[idx + 1];
                             data[idx + 1] = temp;
                          }
                       }
                       ParsableBitArray bitArray = new ParsableBitArray(data.length, data);
                       if (data[0] == (byte)31) {
                          // Repacks 14-bit words into contiguous bits
                          ParsableBitArray packed = new ParsableBitArray(data.length, data);
                          while (packed.bitsLeft() >= 16) {
                             packed.skipBits(2);
                             int currentByte = packed.readBits(14);
                             currentByte &= 0x3fff;
                             // When spaceLeftInByte equals 8 - bitOffset, bSize is 0 and the mask
                             // keeps only the top bitOffset bits already written in this byte.
                             int spaceLeftInByte = Math.min(8 - bitArray.bitOffset, 14);
                             int bSize = 8 - bitArray.bitOffset - spaceLeftInByte;
                             byte mask = (byte) ((byte)(255 << 8 - bitArray.bitOffset) | (byte)((1 << bSize) - 1));
                             bitArray.data[bitArray.byteOffset] &= mask;

                             byte highBits = (byte)(int)(currentByte >>> (14 - spaceLeftInByte));
                             bitArray.data[bitArray.byteOffset] |= (byte)(highBits << bSize);
                             int arrayIndex = bitArray.byteOffset;
                             int bitsLeft = 14 - spaceLeftInByte;

                             // Worked case: with bitOffset 6, the top 2 bits fill the current
                             // byte, one whole byte takes the next 8, and the last 4 go into the
                             // top of the following byte. With bitOffset 0 the split is 8 then 6.
                             while (bitsLeft > 8) {
                                 arrayIndex++;
                                 bitArray.data[arrayIndex] = (byte)(int)(currentByte >>> bitsLeft - 8);
                                 bitsLeft -= 8;
                             }

                             arrayIndex++;
                             int spaceLeftInByte1 = 8 - bitsLeft;
                             // Keeps the low bits of this byte that the word does not reach and
                             // puts the word's remaining bits above them.
                             byte keptBits = (byte)(bitArray.data[arrayIndex] & ((1 << spaceLeftInByte1) - 1));
                             bitArray.data[arrayIndex] = (byte)(keptBits |
                                     (((byte)((currentByte & (1 << bitsLeft) - 1) << spaceLeftInByte1)) & (byte)255));

                             bitArray.skipBits(14);
                             bitArray.assertValidOffset();

                          }
                       }

                       // Rewinds to the start so header fields are read from bit 0 of the repacked
                       // data.
                       bitArray.reset(data.length, data);
                       return bitArray;
                    };

                     ParsableBitArray bitArray = parser.parse(frameData);
                      {
                           // Each value read below indexes a DtsUtil table, so these skips must
                           // land exactly on the fields.
                           bitArray.skipBits(60);
                           int amode = bitArray.readBits(6);
                           int channelCount = DtsUtil.CHANNELS_BY_AMODE[amode];
                           int sfreq = bitArray.readBits(4);
                           int sampleRate = DtsUtil.SAMPLE_RATE_BY_SFREQ[sfreq];
                           int rate = bitArray.readBits(5);
                           int bitrate;
                           // Codes 29 and above give -1; otherwise the table entry is halved and
                           // scaled by 1000, so an entry of 10 gives 5000.
                           if (rate >= 29) {
                              bitrate = -1;
                           } else {
                              bitrate = DtsUtil.TWICE_BITRATE_KBPS_BY_RATE[rate] * 1000 / 2;
                           }

                           bitArray.skipBits(10);
                           int lfe;
                           // A nonzero 2-bit field adds one channel to the count from the table.
                           if (bitArray.readBits(2) > 0) {
                              lfe = 1;
                           } else {
                              lfe = 0;
                           }

                           channelCount += lfe;
                           String formatId = this.trackId;
                           Format.Builder builder = new Format.Builder();
                           builder.a = formatId;
                           builder.k = "audio/vnd.dts";
                           builder.f = bitrate;
                           builder.x = channelCount;
                           builder.y = sampleRate;
                           builder.n = null;
                           builder.c = this.language;
                           this.format = new Format(builder);
                           this.trackOutput.format(this.format);
                        } 
                  }

                  byte firstByte = frameData[0];
                  int frameSize;
                  boolean uses14BitPerWord;
                  // The first header byte selects where the 14-bit size field sits; after the +1,
                  // the size ranges from 1 to 16384.
                  if (firstByte == -2) {
                     frameSize = ((frameData[4] & 3) << 12 | (frameData[7] & 255) << 4 | (frameData[6] & 240) >> 4) + 1;
                     uses14BitPerWord = false;
                  } else if (firstByte == -1) {
                     frameSize = ((frameData[7] & 3) << 12 | (frameData[6] & 255) << 4 | (frameData[9] & 60) >> 2) + 1;
                     uses14BitPerWord = true;
                  } else if (firstByte == 31) {
                     frameSize = ((frameData[6] & 3) << 12 | (frameData[7] & 255) << 4 | (frameData[8] & 60) >> 2) + 1;
                     uses14BitPerWord = true;
                  } else {
                     frameSize = ((frameData[5] & 3) << 12 | (frameData[6] & 255) << 4 | (frameData[7] & 240) >> 4) + 1;
                     uses14BitPerWord = false;
                  }

                  if (uses14BitPerWord) {
                     // The 14-bit word layouts are scaled to stream bytes, so a coded 1400 becomes
                     // 1600.
                     frameSize = frameSize * 16 / 14;
                  }

                  this.frameSize = frameSize;

                  int blockCount;
                  if (firstByte == -2) {
                     blockCount = (frameData[5] & 1) << 6 | (frameData[4] & 252) >> 2;
                  } else if (firstByte == -1) {
                     blockCount = (frameData[4] & 7) << 4 | (frameData[7] & 60) >> 2;
                  } else if (firstByte == 31) {
                     blockCount = (frameData[5] & 7) << 4 | (frameData[6] & 60) >> 2;
                  } else {
                     blockCount = (frameData[4] & 1) << 6 | (frameData[5] & 252) >> 2;
                  }

                  // Example: blockCount 15 gives 16 * 32 = 512; if r0 is 48000, 512000000 / 48000
                  // truncates to 10666 microseconds.
                  this.frameDurationUs = (int) ((blockCount + 1) * 32 * 1000000L / this.format.r0);
                  // The header was already taken from the source, so it is written from scratch
                  // first. bytesRead stays at 18, so state 2 copies only frameSize minus 18 more
                  // bytes.
                  this.scratch.setPosition(0);
                  this.trackOutput.sampleData(18, this.scratch);
                  this.state = 2;
               }
               break;
            case 2:
               int bytesToRead = Math.min(source.bytesLeft(), this.frameSize - this.bytesRead);
               this.trackOutput.sampleData(bytesToRead, source);
               this.bytesRead += bytesToRead;
               if (this.bytesRead == this.frameSize) {
                  long timeUs = this.sampleTimeUs;
                  if (timeUs != -9223372036854775807L) {
                     this.trackOutput.sampleMetadata(timeUs, 1, this.frameSize, 0, null);
                     this.sampleTimeUs += this.frameDurationUs;
                  }

                  this.state = 0;
               }
               break;
            default:
               throw new IllegalStateException();
         }
      }

   }

   @Override
   public void seek() {
      // Drops any partial frame and the known time, while format and frameDurationUs are kept.
      this.state = 0;
      this.bytesRead = 0;
      this.syncWord = 0;
      this.sampleTimeUs = -9223372036854775807L;
   }
}
