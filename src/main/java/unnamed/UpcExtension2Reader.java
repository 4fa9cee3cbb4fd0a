/*
 * Decodes the supplement that follows a UPC/EAN barcode. After locating the start guard, it first
 * tries pairReader. If that throws ReaderException, it decodes two digits itself, using buffers it
 * reuses between calls. Because of that reuse, calls on one instance must not overlap.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;

/**
 * Decodes the supplemental extension that may follow a UPC/EAN barcode.
 */
public final class UpcExtension2Reader {

  /**
   * Relative widths of the start guard's bars and spaces that findGuardPattern searches for.
   */
  public static final int[] EXTENSION_START_PATTERN = {1,1,2};

  public final ReusableBuffers reusableState = new ReusableBuffers(1);

  public final UpcEanExtension2Decoder pairReader = new UpcEanExtension2Decoder();

  public final u06 decodeRow(int rowNumber, int rowOffset, o10 row) throws NotFoundException {
    int[] extensionStartRange = UpcEanReaderUtil.findGuardPattern(row, rowOffset, false, EXTENSION_START_PATTERN,new int[3]);
    try {
      return pairReader.decodeRow(rowNumber, row, extensionStartRange);
    } catch (ReaderException ignored) {
      // Fall back to a two-digit extension.
      final ReusableBuffers state = this.reusableState;
      final StringBuilder result = (StringBuilder) state.second;

      result.setLength(0);
      int[] counters = (int[]) state.first;
      // The counters array must have at least four slots, because each one is zeroed before digits
      // are decoded.
      counters[0] = 0;
      counters[1] = 0;
      counters[2] = 0;
      counters[3] = 0;
      int end = row.c;
      int rowOffset1 = extensionStartRange[1];

      int checkParity = 0;

      // The loop stops early if the offset reaches end, which leaves fewer than two digits.
      for (int x = 0; x < 2 && rowOffset1 < end; x++) {
        int bestMatch = UpcEanReaderUtil.decodeDigit(row, counters, rowOffset1, UpcEanReaderUtil.L_AND_G_PATTERNS);
        result.append((char) ('0' + bestMatch % 10));
        for (int counter : counters) {
          rowOffset1 += counter;
        }
        // A match of 10 or more means a G-pattern digit, which sets bit (1 - x) of the parity.
        if (bestMatch >= 10) {
          checkParity |= 1 << (1 - x);
        }
        if (x != 1) {
          // Read off separator if not last
          rowOffset1 = row.d(row.c(rowOffset1));
        }
      }
     
      if (result.length() != 2) {
        throw NotFoundException.getNotFoundInstance();
      }
      
      // For example, "13" gives 13 % 4 = 1, so only the second digit may be G-coded. "12" gives 0,
      // so both digits must be L-coded.
      if (Integer.parseInt(result.toString()) % 4 != checkParity) {
        throw NotFoundException.getNotFoundInstance();
      }
      
      final String resultString = result.toString();
      EnumMap<ResultMetadataType,Object> extensionData = null;
      if (resultString.length() != 2) {
        extensionData = null;
      } else {
        extensionData = new EnumMap<>(ResultMetadataType.class);
        // The issue number is the parsed integer, so "07" is stored as 7.
        extensionData.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(resultString));
      }
      // The first point is the midpoint of the start guard, and the second is the offset just past
      // the last digit read.
      v06[] resultPoints = {
          new v06((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
          new v06(rowOffset1, rowNumber),
      };
      BarcodeFormat format = BarcodeFormat.UPC_EAN_EXTENSION;
      
      u06 decRes = new u06(resultString, null, resultPoints, format);
      if (extensionData != null) {
        decRes.a(extensionData);
      }
      return decRes;
    }
  }

}
