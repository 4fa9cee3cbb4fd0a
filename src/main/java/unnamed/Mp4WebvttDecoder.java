/*
 * Decodes one sample into subtitle cues by walking a sequence of size-and-type boxes. Each
 * top-level box of one recognised type becomes a cue built from its child boxes: one child type
 * gives cue settings, another gives the cue text, and other types are skipped. Other top-level
 * boxes are skipped whole, and the cues come back in box order as a CueSource.
 */
package unnamed;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

@Deprecated
public final class Mp4WebvttDecoder extends SubtitleDecoderBase {
    /**
     * Reused by every decode call and reset at its start, so no read position carries over between
     * samples.
     */
    public final SampleBuffer buffer = new SampleBuffer();

    @Override
    public final CueTimeline decode(int size, boolean reset, byte[] bytes) throws SubtitleDecoderException {
        SampleBuffer sampleBuffer = this.buffer;
        sampleBuffer.reset(size, bytes);
        ArrayList arrayList = new ArrayList();
        // Each box starts with an 8-byte header: a 4-byte size that includes the header, then a
        // 4-byte type.
        while (sampleBuffer.bytesLeft() > 0) {
            if (sampleBuffer.bytesLeft() < 8) {
                throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
            }
            int boxSize = sampleBuffer.readInt();
            if (this.buffer.readInt() == 1987343459) {
                int remaining = boxSize - 8;
                CharSequence charSequence = null;
                SubtitleCue.Builder cueBuilder = null;
                // remaining counts the bytes left in this cue box. For example, a 40-byte box
                // leaves 32, which one 20-byte child and one 12-byte child use up exactly.
                while (remaining > 0) {
                    if (remaining < 8) {
                        throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
                    }
                    int childSize = this.buffer.readInt();
                    int type = this.buffer.readInt();
                    remaining -= 8;
                    int payloadSize = childSize - 8;
                    SampleBuffer sampleBuffer2 = this.buffer;
                    byte[] data = sampleBuffer2.data;
                    int position = sampleBuffer2.position;
                    int sdkInt = ThreadUtil.sdkInt;
                    // Decodes the payload as UTF-8 from the current position without moving it;
                    // skipBytes then advances past the payload.
                    String payload = new String(data, position, payloadSize, CharsetConstants.UTF_8);
                    this.buffer.skipBytes(payloadSize);
                    remaining -= payloadSize;
                    // A later child of the same type replaces the value taken from an earlier one.
                    if (type == 1937011815) {
                        WebvttCueParser.CueInfoBuilder infoBuilder = new WebvttCueParser.CueInfoBuilder();
                        WebvttCueParser.parseCueSettingList(payload, infoBuilder);
                        cueBuilder = infoBuilder.toCueBuilder();
                    } else if (type == 1885436268) {
                        charSequence = WebvttCueParser.parseCueText(null, payload.trim(), Collections.emptyList());
                    }
                }
                if (charSequence == null) {
                    charSequence = "";
                }
                if (cueBuilder != null) {
                    cueBuilder.text = charSequence;
                    arrayList.add(cueBuilder.build());
                } else {
                    Pattern pattern = WebvttCueParser.CUE_PATTERN;
                    // Without a settings child, the cue is built from default settings plus the
                    // text, which is empty when there was no text child.
                    WebvttCueParser.CueInfoBuilder infoBuilder2 = new WebvttCueParser.CueInfoBuilder();
                    infoBuilder2.text = charSequence;
                    arrayList.add(infoBuilder2.toCueBuilder().build());
                }
            } else {
                // Skips the rest of any box whose type does not match.
                this.buffer.skipBytes(boxSize - 8);
            }
        }
        return new CueSource(arrayList);
    }
}
