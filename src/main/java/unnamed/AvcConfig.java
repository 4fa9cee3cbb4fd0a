package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;

/** AVC configuration data. */
@Deprecated
public final class AvcConfig
{

  /**
   * Parses AVC configuration data.
   *
   * @param data A {@link SampleBuffer}, whose position is set to the start of the AVC configuration data to
   *     parse.
   * @return A parsed representation of the AVC configuration data.
   * @throws ParserException If an error occurs parsing the data.
   */

  public static AvcConfig parse(final SampleBuffer data) throws ParserException
  {
    try
    {
      data.skipBytes(4); // Skip to the NAL unit length size field.
      // The low two bits hold the length size minus one. For example, 0xFF gives 4, so the
      // possible sizes are 1, 2, 3 or 4.
      final int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;

      // A 3-byte length field is rejected, leaving only 1, 2 or 4.
      if (nalUnitLengthFieldLength == 3)
      {
        throw new IllegalStateException();
      }

      // Read the sequence parameter sets.
      final ArrayList<byte[]> initializationData = new ArrayList<>();
      // Only the low five bits count, so there are 0 to 31 sequence parameter sets.
      final int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;

      for (int i = 0; i < numSequenceParameterSets; i++)
      {
        // Each unit is a 16-bit length followed by that many bytes. It is stored with a 4-byte
        // start code in front, so a 20-byte SPS becomes 24 bytes.
        final int length = data.readUnsignedShort();
        final int offset = data.position;
        // The position moves past the unit before copying, so the copy reads from the saved offset
        // in the backing array.
        data.skipBytes(length);
        final byte[] nalUnit = new byte[length + 4];
        System.arraycopy(AvcUtil.NAL_START_CODE, 0, nalUnit, 0, 4);
        System.arraycopy(data.data, offset, nalUnit, 4, length);
        initializationData.add(nalUnit);
      }

      // Read the picture parameter sets.
      final int numPictureParameterSets = data.readUnsignedByte();

      for (int i = 0; i < numPictureParameterSets; i++)
      {
        final int length = data.readUnsignedShort();
        final int offset = data.position;
        data.skipBytes(length);
        final byte[] nalUnit = new byte[length + 4];
        System.arraycopy(AvcUtil.NAL_START_CODE, 0, nalUnit, 0, 4);
        System.arraycopy(data.data, offset, nalUnit, 4, length);
        initializationData.add(nalUnit);
      }

      // With no SPS, these defaults are kept: -1 sizes and crops, ratio 1, and null codecs.
      int width = -1;
      int height = -1;
      int cropLeft = -1;
      int cropRight = -1;
      int cropTop = -1;
      float pixelWidthAspectRatio = 1;
      String codecs = null;

      if (numSequenceParameterSets > 0)
      {
        // Only the first SPS supplies the dimensions and codec string.
        final byte[] sps = initializationData.get(0);
        final SpsParser.SpsData spsData = SpsParser.parse(nalUnitLengthFieldLength, sps, sps.length);
        width = spsData.width;
        height = spsData.height;
        cropLeft = spsData.cropLeft;
        cropRight = spsData.cropRight;
        cropTop = spsData.cropTop;
        pixelWidthAspectRatio = spsData.pixelWidthHeightRatio;
        codecs =
          AvcUtil.buildCodecString(spsData.profileIdc, spsData.constraintFlags, spsData.levelIdc);
      }

      return new AvcConfig(
        initializationData,
        nalUnitLengthFieldLength,
        width,
        height,
        cropLeft,
        cropRight,
        cropTop,
        pixelWidthAspectRatio,
        codecs);
    }
    catch (final ArrayIndexOutOfBoundsException e)
    {
      throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
    }
  }

  public AvcConfig(final ArrayList<byte[]> initializationData, final int nalUnitLengthFieldLength, final int width, final int height, final int cropLeft, final int cropRight, final int cropTop, final float pixelWidthHeightRatio, final String codecs)
  {
    this.initializationData = initializationData;
    this.nalUnitLengthSize = nalUnitLengthFieldLength;
    this.width = width;
    this.height = height;
    this.cropLeft = cropLeft;
    this.cropRight = cropRight;
    this.cropTop = cropTop;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    this.codecs = codecs;
  }

  /** The SPS and PPS NAL units, each prefixed with a start code. */

  public final ArrayList<byte[]> initializationData;

  /**
   * Size in bytes of the length prefix on each NAL unit in samples: 1, 2 or 4.
   */
  public final int nalUnitLengthSize;

  public final int width;

  public final int height;

  public final int cropLeft;

  public final int cropRight;

  public final int cropTop;

  public final float pixelWidthHeightRatio;

  public final String codecs;
}
